/*
 * Binds the list of users the current user follows (FAN1001 items) to rows of layout_fans_item,
 * with the same fields as the fans list. The caller sets the item list and an optional
 * FocusListener, and calls notifyDataSetChanged after changing them. A tap on the follow icon
 * always asks to unfollow that user; a tap on the avatar or the row content opens a FriendListener
 * for the user id.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.FAN1001_Res;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.listener.FriendListener;
import com.android.lzlj.ui.module.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FocusAdapter extends BaseAdapter {
/**
 * Optional; while it is null, taps on the follow icon are ignored.
 */
private FocusListener mFocusListener;
	
	public FocusListener getFocusListener() {
		return mFocusListener;
	}

	public void setFocusListener(FocusListener pFocusListener) {
		this.mFocusListener = pFocusListener;
	}

	/**
	 * Kept by reference and never copied; a null list yields zero rows.
	 */
	private List<FAN1001_Res.FAN1001_Res_Body.ItemsEntity> mItemsEntities;

	public List<FAN1001_Res.FAN1001_Res_Body.ItemsEntity> getItemsEntities() {
		return mItemsEntities;
	}

	public void setItemsEntities(List<FAN1001_Res.FAN1001_Res_Body.ItemsEntity> pItemsEntities) {
		this.mItemsEntities = pItemsEntities;
	}

	private LayoutInflater mInflater;

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public void setInflater(LayoutInflater pInflater) {
		this.mInflater = pInflater;
	}

	private Context mcontex;

	public Context getMcontex() {
		return mcontex;
	}

	public void setMcontex(Context pMcontex) {
		this.mcontex = pMcontex;
	}

	private ImageLoader imageLoader;
	/**
	 * Stored as the row's tag so child views are found once per inflated row and reused on
	 * recycling.
	 */
	class ViewHolder {
		CircleImageView userphoto;
		TextView tvUserName, tvLevel;
		ImageView ivFocus, ivGender;
		TextView tvSign;
		LinearLayout llContent;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader pImageLoader) {
		this.imageLoader = pImageLoader;
	}

	public FocusAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		mcontex = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mItemsEntities == null ? 0 : mItemsEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; rows are read through getItemsEntities.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses the same row layout as the fans list, so both lists look alike.
			convertView = mInflater.inflate(R.layout.layout_fans_item, null);

			holder.userphoto = (CircleImageView) convertView.findViewById(R.id.userphoto);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.ivFocus = (ImageView) convertView.findViewById(R.id.ivFocus);
			holder.ivGender = 	(ImageView) convertView.findViewById(R.id.ivGender);
			
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
			holder.tvSign = (TextView) convertView.findViewById(R.id.tvSign);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FAN1001_Res.FAN1001_Res_Body.ItemsEntity lItemsEntity = mItemsEntities.get(position);
		holder.tvUserName.setText(lItemsEntity.getUserName());
		holder.tvLevel.setText(lItemsEntity.getUserLevel());
		holder.tvSign.setText(lItemsEntity.getUserSign());
		// 关注列表中的用户都已关注
		holder.ivFocus.setImageResource(R.drawable.focus_on);

		// Only "2" shows the female icon; every other value, null included, shows the male icon.
		if ("1".equals(lItemsEntity.getGender())) {
			holder.ivGender.setImageResource(R.drawable.male);
		} else if ("2".equals(lItemsEntity.getGender())) {
			holder.ivGender.setImageResource(R.drawable.female);
		} else {
			holder.ivGender.setImageResource(R.drawable.male);
		
		}
		imageLoader.displayImage(lItemsEntity.getUserImgUrl(), holder.userphoto);
		// No state check here: every tap calls unfocus for this row's user, and the caller must
		// update the list afterwards.
		holder.ivFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				if(mFocusListener != null){
					mFocusListener.unfocus(lItemsEntity.getUserId());
				}
			}
		});
		// The avatar and the content area both open the same user, through a listener built fresh
		// on each bind with the current item's id.
		holder.userphoto.setOnClickListener(new FriendListener(lItemsEntity.getUserId(),mcontex));
		holder.llContent.setOnClickListener(new FriendListener(lItemsEntity.getUserId(),mcontex));
		return convertView;
	}
	
}
