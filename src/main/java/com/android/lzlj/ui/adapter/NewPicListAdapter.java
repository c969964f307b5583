package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.sdk.http.msg.TAG1004_Res;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.util.GlideUtil;

import java.util.List;

/**
 * Shows template pictures from a TAG1004 response as single-image rows loaded with GlideUtil, and
 * opens MakePicEditorActivity with the picture's name and URL when one is tapped. There is only
 * the default constructor, so setContext and setList must be called before binding. Any exception
 * thrown while binding goes with the context to GlobalException.proxy instead of leaving getView.
 */
public class NewPicListAdapter extends BaseAdapter {

    private static final String TAG = "NewPicListAdapter";

    public List<TAG1004_Res.TAG1004_Res_Body.ImgListEntity> getList() {
        return list;
    }

    public void setList(List<TAG1004_Res.TAG1004_Res_Body.ImgListEntity> list) {
        this.list = list;
    }

    private List<TAG1004_Res.TAG1004_Res_Body.ImgListEntity> list;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;


    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.search_pic_item_selected, null);
                holder.search_pic_item_selected = (ImageView) convertView.findViewById(R.id.search_pic_item_selected);
                convertView.setTag(holder);
            }
            // This runs in both branches, so holder always comes from the tag set when the row was
            // inflated.
            holder = (ViewHolder) convertView.getTag();

            // Final so the click listener below captures this bind's entity; a recycled row
            // therefore opens the picture it currently shows.
            final TAG1004_Res.TAG1004_Res_Body.ImgListEntity imgListEntity = list.get(position);
            GlobalLog.d(TAG, "ImgShowUrl:" + imgListEntity.getImgShowUrl()
                            + ",imageName:" + imgListEntity.getImgName()
            );

            GlideUtil.load(context, imgListEntity.getImgShowUrl(), holder.search_pic_item_selected);

            holder.search_pic_item_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent mIntent = new Intent();
                    mIntent.setClass(context, MakePicEditorActivity.class);
                    // These extra keys must match the names MakePicEditorActivity reads.
                    mIntent.putExtra("imageName", imgListEntity.getImgName());
                    mIntent.putExtra("imageUrl", imgListEntity.getImgShowUrl());
                    context.startActivity(mIntent);
                }
            });
        }catch(Exception e){
            // The whole bind sits inside the try, so after a failure convertView is returned with
            // only the steps that completed.
            GlobalException.proxy.handle(e,context);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView search_pic_item_selected;
    }
}
