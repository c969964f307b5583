/*
 * Lists users from a query result, showing each one's name, level, signature and avatar in a
 * layout_fans_item row. Avatars come from the shared Universal Image Loader instance. A tap on the
 * avatar or on the text block opens a FriendListener for that user's id. A tap on the focus icon
 * passes the id to the FocusListener the caller set. setItemsEntities only stores the list, so the
 * caller calls notifyDataSetChanged afterwards.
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
import com.android.lzlj.sdk.http.msg.USR1018_Res.USR1018_Res_Body.ItemsEntity;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.listener.FriendListener;
import com.android.lzlj.ui.module.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QueryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontex;
	private ImageLoader imageLoader;
	private List<ItemsEntity> mItemsEntities;
	private FocusListener mFocusListener;

	public QueryAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.mcontex = context;
		// ImageLoader is a process-wide singleton, and it must have been initialised with init
		// before getView displays an image.
		imageLoader = ImageLoader.getInstance();
	}

	public FocusListener getFocusListener() {
		return mFocusListener;
	}

	public void setFocusListener(FocusListener pFocusListener) {
		this.mFocusListener = pFocusListener;
	}

	public List<ItemsEntity> getItemsEntities() {
		return mItemsEntities;
	}

	public void setItemsEntities(List<ItemsEntity> pItemsEntities) {
		this.mItemsEntities = pItemsEntities;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public void setInflater(LayoutInflater pInflater) {
		this.mInflater = pInflater;
	}

	public Context getMcontex() {
		return mcontex;
	}

	public void setMcontex(Context pMcontex) {
		this.mcontex = pMcontex;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader pImageLoader) {
		this.imageLoader = pImageLoader;
	}
	

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so getView is not asked for any row before
		// setItemsEntities.
		return mItemsEntities==null?0:mItemsEntities.size();
	}

	@Override
	public Object getItem(int i) {
		// Always null; rows are read straight from mItemsEntities in getView.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_fans_item, null);
			holder.userphoto = (CircleImageView) convertView.findViewById(R.id.userphoto);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.ivFocus = (ImageView) convertView.findViewById(R.id.ivFocus);
			holder.ivGender = (ImageView) convertView.findViewById(R.id.ivGender);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
			holder.tvSign = (TextView) convertView.findViewById(R.id.tvSign);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemsEntity lItemsEntity = mItemsEntities.get(position);
		holder.tvUserName.setText(lItemsEntity.getUserName());
		holder.tvLevel.setText(lItemsEntity.getUserLevel());	
		holder.tvSign.setText(lItemsEntity.getUserSign());
		
		imageLoader.displayImage(lItemsEntity.getHeadImageUrl(), holder.userphoto);
		
		// New listeners are made on every bind, so each one holds the user id of the row now shown
		// rather than the row this recycled view showed before.
		holder.userphoto.setOnClickListener(new FriendListener(lItemsEntity.getUserId(), mcontex));
		holder.llContent.setOnClickListener(new FriendListener(lItemsEntity.getUserId(), mcontex));
		holder.ivFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				// Called with no null check, so setFocusListener has to be called before any focus
				// icon can be tapped.
				mFocusListener.focus(lItemsEntity.getUserId());
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		CircleImageView userphoto;
		LinearLayout llContent;
		ImageView ivFocus;
		ImageView ivGender;
		TextView tvUserName;
		TextView tvLevel;
		TextView tvSign;
	}
}
