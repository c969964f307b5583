/*
 * Downloads a pack's zip, unpacks it flat into the pack's folder and records the pack. Start,
 * progress and the result are reported to the listeners on the UI thread. The face object is
 * shared with the listeners, and its state, fileProgress and firstThumPath change as the task
 * runs. Each finished task removes its face from the shared queue and starts a fresh task for the
 * queue's head, so packs download one after another.
 */
package com.android.lzlj.ui.net;

import android.content.Context;

import com.android.lzlj.common.MyApplication;
import com.android.lzlj.ui.module.bean.Entry.Data.Face;
import com.android.lzlj.ui.module.bean.LocalFileInfo;
import com.android.lzlj.ui.net.DownloadManager.DownloadStatusListener;
import com.android.lzlj.util.FtkmAsyncTask;
import com.android.lzlj.util.FtkmDB;
import com.android.lzlj.util.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one sticker pack's zip into faces/<packageName>.zip, unzips it into
 * faces/<packageName>/, records it in local_file_table and tells DownloadManager's listeners (on
 * the UI thread). Then the next queued pack starts.
 */
public class DownloadAsyncTask extends FtkmAsyncTask<Void, Integer, Boolean> {

	private final Context context;
	private final Face face;
	private final FtkmDB ftkmDB;
	private long startTime;
	/**
	 * Written on the worker thread in onProgress and read on the UI thread in onProgressUpdate.
	 */
	private float speed;

	public DownloadAsyncTask(Context context, Face face, FtkmDB ftkmDB) {
		this.context = context;
		this.face = face;
		this.ftkmDB = ftkmDB;
	}

	@Override
	protected void onPreExecute() {
		face.state = "2";
		startTime = System.currentTimeMillis();
		for (DownloadStatusListener l : listeners()) {
			l.onStart(face);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			File facesDir = new File(MyApplication.getSaveFilePath(), "faces");
			File dir = new File(facesDir, face.packageName);
			File zip = new File(facesDir, face.packageName + ".zip");
			// The pack folder is made before the download so the unpacking below can write
			// straight into it.
			dir.mkdirs();
			FtkmApi.getFile(face.no, face.zipSize, new FileOutputStream(zip), zip, new ProgressListener() {
				@Override
				public long progressInterval() {
					return 300;
				}

				@Override
				public void onProgress(long totalRead, long length) {
					// Kilobytes per second since onPreExecute: 512000 bytes after 2000 ms gives
					// 500 / 2000 * 1000 = 250. The max keeps the divisor at least 1 ms.
					speed = totalRead / 1024f / Math.max(1, System.currentTimeMillis() - startTime) * 1000;
					// Percent done, computed in long so large files do not overflow: 250 of 1000
					// bytes gives 25. An unknown length reports 0.
					publishProgress(length > 0 ? (int) (totalRead * 100 / length) : 0);
				}
			});
			// The pictures go straight into the pack's folder; the first *thum.* file is its icon.
			String first = null, thum = null;
			try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
				ZipEntry entry;
				byte[] b = new byte[8192];
				while ((entry = in.getNextEntry()) != null) {
					if (entry.isDirectory()) {
						continue;
					}
					// Only the last part of the entry's name is used, so folders inside the zip
					// are flattened. If two entries share a file name, the later one is what
					// remains.
					File out = new File(dir, new File(entry.getName()).getName());
					try (FileOutputStream os = new FileOutputStream(out)) {
						int len;
						// read returns -1 at the end of the current entry, not at the end of the
						// whole zip.
						while ((len = in.read(b)) != -1) {
							os.write(b, 0, len);
						}
					}
					String name = out.getName();
					if (thum == null && (name.endsWith("thum.png") || name.endsWith("thum.gif") || name.endsWith("thum.jpg"))) {
						thum = out.getAbsolutePath();
					}
					if (first == null) {
						first = out.getAbsolutePath();
					}
				}
			}
			// A zip with no files in it counts as a failure.
			if (first == null) {
				return false;
			}
			face.firstThumPath = thum != null ? thum : first;
			LocalFileInfo info = new LocalFileInfo();
			info.filename = face.packageName;
			info.path = dir.getAbsolutePath();
			info.bytes = String.valueOf(face.zipSize);
			info.firstThumPath = face.firstThumPath;
			info.no = face.no;
			ftkmDB.insertLocalFile(info);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The download entry is removed whether the pack succeeded or not, and also after the
			// returns above.
			ftkmDB.deleteDownloadEntry(face.no);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		face.fileProgress = String.valueOf(values[0]);
		ftkmDB.updateDownloadEntry(face);
		for (DownloadStatusListener l : listeners()) {
			l.onProgress(face, speed);
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		face.state = ok ? "3" : "0";
		for (DownloadStatusListener l : listeners()) {
			if (ok) {
				l.onFinish(face);
			} else {
				l.onFailed(face);
			}
		}
		DownloadManager.getInstance().getDownloadQueue().remove(face);
		// The finished face is removed before peekFirst, so the head is the next waiting pack; an
		// empty queue ends the chain.
		Face next = DownloadManager.getInstance().getDownloadQueue().peekFirst();
		if (next != null) {
			new DownloadAsyncTask(context, next, ftkmDB).execute();
		}
	}

	/** A copy, since a listener may add or remove listeners while being called. */
	private static ArrayList<DownloadStatusListener> listeners() {
		return new ArrayList<DownloadStatusListener>(DownloadManager.getInstance().getDownloadStatusListeners());
	}
}
