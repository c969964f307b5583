/*
 * Lists downloadable packages (Entry.Data.Face) with an icon, a title and a download count, plus a
 * button whose action depends on face.state. The constructor registers the adapter with the
 * DownloadManager singleton, and its onProgress and onFinish callbacks update the progress bars
 * and percent labels held in pbList and percentList by matching each view's tag to face.no.
 * Tapping a package in state "0" sets it to "2", hands it to DownloadManager and re-binds so the
 * row shows its progress layout. Tapping a package in state "3" goes to the DeletePackage callback
 * supplied by the caller.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.bean.Entry;
import com.android.lzlj.ui.net.DownloadManager;
import com.android.lzlj.util.DialogHelp;
import com.android.lzlj.util.FtkmDB;
import com.android.lzlj.util.StringUtils;
import com.android.lzlj.util.UpdateManager;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListViewMoreAdapter extends BaseAdapter implements
        DownloadManager.DownloadStatusListener {
    private static final String TAG = "ListViewMoreAdapter";

    private Context context;
    /**
     * The caller's list is kept by reference, so state changes made here, such as "2" in ready2Dl,
     * show up in the caller's list and the reverse.
     */
    private List<Entry.Data.Face> faceList;
    /**
     * Views enter these lists only in ready2Dl and are not taken out; because rows are recycled,
     * each view's tag is rewritten on every bind, so updates reach whichever row currently
     * displays that package.
     */
    private List<ProgressBar> pbList;
    private List<TextView> percentList;

    public ListViewMoreAdapter(Context context, List<Entry.Data.Face> list, DeletePackage deletePackage) {
        this.context = context;
        this.faceList = list;
        this.pbList = new ArrayList<ProgressBar>();
        this.percentList = new ArrayList<TextView>();

        //添加回调监听器
        DownloadManager.getInstance().addDownloadStatusListener(this);
        this.deletePackage = deletePackage;
    }

    class ViewHolder{
        TextView tvTitle,tvQty;
        ImageView ivIcon,ivDowload;
        RelativeLayout taskLayout;
        TextView tvPercent;
        ProgressBar pb;
        public ViewHolder(View convertView) {
            tvTitle=(TextView) convertView.findViewById(R.id.more_listview_item_tv_title);
            tvQty=(TextView) convertView.findViewById(R.id.more_listview_item_tv_qty);
            ivIcon=(ImageView) convertView.findViewById(R.id.more_listview_item_iv_left);
            ivDowload=(ImageView) convertView.findViewById(R.id.more_listview_item_iv_download);
            taskLayout = (RelativeLayout) convertView.findViewById(R.id.more_listview_item_task_layout);
            tvPercent = (TextView) convertView.findViewById(R.id.more_listview_item_task_percent);
            pb = (ProgressBar) convertView.findViewById(R.id.more_listview_item_task_progress);
        }
    }

    @Override
    public int getCount() {
        return faceList.size();
    }

    @Override
    public Object getItem(int position) {
        return faceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null) {
            convertView=LayoutInflater.from(this.context).inflate(R.layout.more_listview_item, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        Entry.Data.Face face = faceList.get(position);
        // Re-tagging with face.no on every bind is what lets onProgress and onFinish find the
        // right view after recycling.
        holder.pb.setTag(face.no);
        holder.tvPercent.setTag(face.no);
        
		// Everything is hidden and the download icon restored first, because a recycled view may
		// still carry the delete icon or progress layout of its previous row.
		holder.tvQty.setVisibility(View.GONE);
        holder.ivDowload.setVisibility(View.GONE);
        holder.taskLayout.setVisibility(View.GONE);
        holder.ivDowload.setImageResource(R.drawable.icon_download);
        
        // "0" shows the count and a download button, "3" shows the count and a delete button, and
        // any other state shows only the progress layout, leaving no button to tap.
        if (face.state.equals("0")) {
        	holder.tvQty.setVisibility(View.VISIBLE);
            holder.ivDowload.setVisibility(View.VISIBLE);
		} else if (face.state.equals("3")) {
            holder.ivDowload.setVisibility(View.VISIBLE);
            holder.ivDowload.setImageResource(R.drawable.icon_delete);
            holder.tvQty.setVisibility(View.VISIBLE);
		}else {
            holder.taskLayout.setVisibility(View.VISIBLE);
        }
        
        // The listener reads its row data from these tags rather than from captured variables, so
        // it acts on the position, bar and label of the latest bind.
        holder.ivDowload.setTag(R.id.first_tag, position);
        holder.ivDowload.setTag(R.id.second_tag, face);
        holder.ivDowload.setTag(R.id.third_tag, holder.pb);
        holder.ivDowload.setTag(R.id.forth_tag, holder.tvPercent);
        holder.ivDowload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer i = (Integer)v.getTag(R.id.first_tag);
                // The package is looked up again at tap time, so a state changed since the bind
                // decides what the tap does.
                Entry.Data.Face f = faceList.get(i);
                // A package with userDownloadLev 0 downloads at once; any other level needs a
                // non-empty user id from GlobalUser, otherwise a toast asks the user to log in.
                // Taps in states other than "0" and "3" do nothing.
                if (f.state.equals("3")) {
                    deletePackage.deletePackage(f);
                } else if (f.state.equals("0")) {
                    // 获取当前用户登录状态，如果没登录，并且下载等级大于0，则需要提示用户登录
                    if (f.userDownloadLev == 0) {
                        // 可以下载
                        ready2Dl(v, f);
                    } else {
                        // 需要登录
                        if (StringUtils.isEmpty(GlobalUser.INSTANCE.getUserId())) {
                            showShortToast("该功能需要登录后才能使用");
                        } else {
                            // 可以下载
                            ready2Dl(v, f);
                        }
                    }
                }
            }

            // The contains checks keep a reused bar or label from being added twice, and only a
            // newly added view is reset to 0 and "0%".
            private void ready2Dl(View v, Entry.Data.Face pF) {
                ProgressBar progressBar = (ProgressBar) v.getTag(R.id.third_tag);
                TextView per = (TextView) v.getTag(R.id.forth_tag);
                if (!pbList.contains(progressBar)) {
                    pbList.add(progressBar);
                    progressBar.setProgress(0);
                }
                if (!percentList.contains(per)) {
                    per.setText("0%");
                    percentList.add(per);
                }
                // Setting "2" before notifyDataSetChanged makes the next bind take the else branch
                // and show the progress layout instead of the button.
                pF.state = "2";
                prepareDownload(pF);
                notifyDataSetChanged();
            }
        });

        holder.tvTitle.setText(face.packageName);
        holder.tvQty.setText("下载量："+face.downloadCount);
        
        String uri = null;
        try {
            // The icon URL arrives percent-encoded; Java guarantees UTF-8 support, so the catch
            // branch is not reached and uri gets a value.
            uri = URLDecoder.decode(face.showImg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Glide.with(this.context).
                load(uri).
                error(R.drawable.empty_photo).
                placeholder(R.drawable.empty_photo).
                into(holder.ivIcon);

        return convertView;
    }

    private void prepareDownload(Entry.Data.Face face) {
        // Hands the package, the FtkmDB instance and the context to the same DownloadManager
        // singleton that this adapter registered with in its constructor.
        DownloadManager.getInstance().initDownloadFile(FtkmDB.getInstance(context), context, face);
    }

    @Override
    public void onCreate(Entry.Data.Face entry, boolean state) {

    }

    @Override
    public void onStart(Entry.Data.Face entry) {

    }

    //更新进度条
    @Override
    public void onProgress(Entry.Data.Face entry, float speedBin) {
        //更新View
        Iterator<ProgressBar> iterator = pbList.iterator();
        // fileProgress is a string parsed as an int on the 0 to 100 scale set by setMax; for
        // example "42" puts the bar at 42 of 100 and the label at "42%". A non-numeric value
        // throws NumberFormatException out of this callback.
        while (iterator.hasNext()) {
            ProgressBar p = iterator.next();
            String no = (String) p.getTag();
            if (entry.no.equals(no)) {
                p.setMax(100);
                int progress = Integer.parseInt(entry.fileProgress);
                p.setProgress(progress);
            }
        }
        //更新Percent
        Iterator<TextView> iterator1 = percentList.iterator();
        while (iterator1.hasNext()) {
            TextView tv = iterator1.next();
            String _no = (String) tv.getTag();
            if (entry.no.equals(_no)) {
                tv.setText(Integer.parseInt(entry.fileProgress) + "%");
            }
        }
    }

    @Override
    public void onCancel(Entry.Data.Face entry) {

    }

    @Override
    public void onFinish(Entry.Data.Face entry) {
        //进度条置为0，百分比置为0%
        Iterator<ProgressBar> iterator = pbList.iterator();
        // Every bar and label tagged with the finished package goes back to 0 and "0%", then
        // notifyDataSetChanged re-binds so the row's layout follows the package's current state.
        while (iterator.hasNext()) {
            ProgressBar p = iterator.next();
            String no = (String) p.getTag();
            if (entry.no.equals(no)) {
                p.setMax(100);
                p.setProgress(0);
            }
        }
        Iterator<TextView> iterator1 = percentList.iterator();
        while (iterator1.hasNext()) {
            TextView tv = iterator1.next();
            String _no = (String) tv.getTag();
            if (entry.no.equals(_no)) {
                tv.setText("0%");
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onFailed(Entry.Data.Face entry) {

    }

    @Override
    public void onPause(Entry.Data.Face entry) {

    }

    @Override
    public void onBatchCreate(List<Entry.Data.Face> entries) {

    }

    /**
     * 短暂显示
     *
     * @param text
     */
    protected void showShortToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public DeletePackage deletePackage;

    /**
     * Implemented by the owner of the list; the adapter calls it only from the button of a package
     * in state "3".
     */
    public interface DeletePackage {

        abstract void deletePackage(Entry.Data.Face pFace);
    }

    private void showUpgradeTip() {
        try {
            // Confirming runs UpdateManager's update check and cancelling does nothing; any
            // exception while building or showing the dialog is printed and swallowed.
            Dialog dialog = DialogHelp.getCustomDialog(context,
                    "此功能升级后才可用",
                    "升级",
                    "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new UpdateManager(context, false).checkUpdate();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View dialog) {
                            //取消
                        }
                    });
            dialog.setTitle("提示");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLevelUpTip(int usrDLev) {
        try {
            // The required level goes into the message, for example 3 gives "此套图片包3级可用";
            // confirming opens the showUpgradeTip prompt rather than starting an update directly.
            Dialog dialog = DialogHelp.getCustomDialog(context,
                    "此套图片包" + usrDLev + "级可用",
                    "去升级",
                    "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showUpgradeTip();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View dialog) {
                            //取消
                        }
                    });
            dialog.setTitle("提示");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
