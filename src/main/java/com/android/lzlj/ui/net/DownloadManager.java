/*
 * Queues download entries and passes their lifecycle events to registered listeners.
 * initDownloadFile checks external storage, records the entry through FtkmDB and hands it to
 * beginDownloadFile. That method appends the entry to the shared instance's queue and notifies
 * each listener's onCreate. A DownloadAsyncTask is started only when the appended entry is the
 * sole queued one; otherwise the user sees a toast. The listener list and the queue are returned
 * as live objects, so callers read and change the same state the manager uses.
 */
package com.android.lzlj.ui.net;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.ui.module.bean.Entry.Data.Face;
import com.android.lzlj.util.FtkmDB;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 主要用于管理下载
 */
public class DownloadManager {

    public static final String ACTION_DOWNLOAD_FINISH = "com.android.lzlj.ACTION_DOWNLOAD_FINISH";
    private static final String TAG = DownloadManager.class.getSimpleName();

    private static DownloadManager instance;

    private ArrayList<DownloadStatusListener> mDownloadStatusListeners;// 下载状态监听器

    /**
     * Entries in arrival order; an entry's task is started here only when it was appended to an
     * empty queue.
     */
    private LinkedList<Face> mQueue;// 下载任务队列

    public DownloadManager() {
        mDownloadStatusListeners = new ArrayList<DownloadStatusListener>();
        mQueue = new LinkedList<Face>();
    }

    /**
     * Creates the shared instance lazily on first call; the constructor is public, so other
     * instances with their own queue and listeners can also exist.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addDownloadStatusListener(DownloadStatusListener l) {
        mDownloadStatusListeners.add(l);
    }

    public void removeDownloadStatusListener(DownloadStatusListener l) {
        mDownloadStatusListeners.remove(l);
    }

    /**
     * Returns the live list rather than a copy, so additions made through it reach every later
     * notification loop.
     */
    public ArrayList<DownloadStatusListener> getDownloadStatusListeners() {
        return mDownloadStatusListeners;
    }

    /**
     * Returns the live queue, so callers can add or remove entries directly.
     */
    public LinkedList<Face> getDownloadQueue() {
        return mQueue;
    }

    /**
     * Without mounted external storage, the user is warned and nothing is stored or queued; an
     * entry is queued only after insertDownloadEntry reports success, and a failed insert is only
     * logged.
     */
    public void initDownloadFile(FtkmDB ftkmDB, Context ctx, Face downloadEntry) {
        if (!Utils.isMountSdCard(ctx)) {
            Toast.makeText(ctx, "请插入sdcard", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isInsert = ftkmDB.insertDownloadEntry(downloadEntry);
        if (isInsert) {
            // isStartTask is always true on this path and is passed on to each onCreate.
            beginDownloadFile(ftkmDB, ctx, downloadEntry, true);
            String toast = String.format(ctx.getString(R.string.task_in_queue), downloadEntry.packageName);
            Utils.showToastString(ctx, toast, Toast.LENGTH_SHORT);
        } else {
            LogUtil.d(TAG, "插入数据库失败");
        }

    }

    private void beginDownloadFile(FtkmDB ftkmDB, Context ctx, Face downloadEntry, boolean isStartTask) {
        // The queue comes from the shared instance while the listeners come from this object, so
        // the two match only when this is the shared instance; contains relies on Face.equals, so
        // an equal entry already queued gets only the in-queue toast and no notification.
        if (!getInstance().getDownloadQueue().contains(downloadEntry)) {
            getInstance().getDownloadQueue().addLast(downloadEntry);
            for (DownloadStatusListener l : getDownloadStatusListeners()) {
                l.onCreate(downloadEntry, isStartTask);
            }
            // A size of 1 after appending means the queue was empty, so this entry starts at once;
            // with two entries already queued, a third only gets the add-task toast.
            if (getInstance().getDownloadQueue().size() == 1) {
                new DownloadAsyncTask(ctx, downloadEntry, ftkmDB).execute();
            } else {
                String toast = String.format(ctx.getString(R.string.add_task), downloadEntry.packageName);
                Utils.showToastString(ctx, toast, Toast.LENGTH_SHORT);
            }
        } else {
            String toast = String.format(ctx.getString(R.string.task_in_queue), downloadEntry.packageName);
            Utils.showToastString(ctx, toast, Toast.LENGTH_SHORT);
        }
    }

    public static String createDownloadTempFile(Context context, String packageName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/微盘/";
        return "";
    }

    /**
     * 下载状态监听器
     */
    public static interface DownloadStatusListener {
        /**
         * 下载创建时调用的接口
         */
        public void onCreate(Face entry, boolean isStartTask);

        /**
         * 下载文件在创建之前批量写入队列时调用的接口
         */
        public void onBatchCreate(List<Face> entries);

        /**
         * 任务开始下载的接口
         */
        public void onStart(Face entry);

        /**
         * 任务下载时更新进度的接口
         */
        public void onProgress(Face entry, float speed);

        /**
         * 任务取消时调用的接口
         */
        public void onCancel(Face entry);

        /**
         * 任务暂停时调用的接口
         */
        public void onPause(Face entry);

        /**
         * 任务下载失败时调用的接口
         */
        public void onFailed(Face entry);

        /**
         * 任务下载完成时调用的接口
         */
        public void onFinish(Face entry);
    }

    /**
     * Gives every callback an empty body, so a listener can override only the events it needs.
     */
    public static class SimpleDownloadStatusListener implements DownloadStatusListener  {

        @Override
        public void onCreate(Face entry, boolean isStartTask) {

        }

        @Override
        public void onBatchCreate(List<Face> entries) {

        }

        @Override
        public void onStart(Face entry) {

        }

        @Override
        public void onProgress(Face entry, float speed) {

        }

        @Override
        public void onCancel(Face entry) {

        }

        @Override
        public void onFinish(Face entry) {

        }

        @Override
        public void onFailed(Face entry) {

        }

        @Override
        public void onPause(Face entry) {

        }

    }
}
