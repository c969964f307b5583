package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.USR1022_Res;
import com.android.lzlj.util.UiSwitch;
import com.android.lzlj.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds pictures from a USR1022 response into mypic_item rows that show likes, description and
 * image count. Each image is loaded through the shared ImageLoader with a loading drawable from
 * Utils. Tapping an image opens the picture list for that item's pack id via UiSwitch, using
 * whatever context mcontex holds at tap time.
 */
public class MyPicAdapter extends BaseAdapter {
    class ViewHolder {
        ImageView imageView;
        TextView tvTitle;
        TextView tvLikedNum;
        TextView tvImgCount;
    }

    public List<USR1022_Res.USR1022_Res_Body.ItemsEntity> getItemsEntities() {
        return mItemsEntities;
    }

    /**
     * Only the reference is swapped; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItemsEntities(List<USR1022_Res.USR1022_Res_Body.ItemsEntity> pItemsEntities) {
        mItemsEntities = pItemsEntities;
    }

    public Context getMcontex() {
        return mcontex;
    }

    public void setMcontex(Context pMcontex) {
        mcontex = pMcontex;
    }

    private List<USR1022_Res.USR1022_Res_Body.ItemsEntity> mItemsEntities;

    private LayoutInflater mInflater;
    private Context mcontex;

    private ImageLoader imageLoader;

    public MyPicAdapter(Context context) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
        // Kept apart from the inflater because the click handler passes it to UiSwitch, and
        // setMcontex can replace it later.
        mcontex = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItemsEntities is
        // called.
        return mItemsEntities != null ? mItemsEntities.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so item data has to be read through getItemsEntities.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mypic_item, null);

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.home_waterfall_item_image);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.home_waterfall_item_tv_title);
            holder.tvLikedNum = (TextView) convertView
                    .findViewById(R.id.home_waterfall_item_tv_likednum);
            holder.tvImgCount = (TextView) convertView
                    .findViewById(R.id.home_waterfall_item_tv_imgcount);

            convertView.setTag(holder);

        } else {
            // Get the ViewHolder back to get fast access to the TextView and
            // the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }

        final USR1022_Res.USR1022_Res_Body.ItemsEntity lItemsEntity = mItemsEntities.get(position);

        holder.tvLikedNum.setText(lItemsEntity.getLikedNum());
        holder.tvTitle.setText(lItemsEntity.getImgDesc());
        holder.tvImgCount.setText(lItemsEntity.getShowImgCount());
        // A new options object is built on each bind; it sets only the drawable shown while
        // loading and leaves the other display options at their defaults.
        DisplayImageOptions lDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(Utils.getLoadingDrawable()).build();
        imageLoader.displayImage(lItemsEntity.getShowImg(), holder.imageView,
                lDisplayImageOptions);

        // A new listener is attached on every bind and captures this bind's item, so a recycled
        // row opens the package it now shows, not its earlier one.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View pView) {
                UiSwitch.toPicListViewActivity(mcontex,
                        lItemsEntity.getPackId());
            }
        });

        return convertView;
    }
}
