/*
 * Binds a list of followers (FAN1000 items) to rows of layout_fans_item, each showing avatar,
 * name, level, sign, a gender icon and a follow-state icon. The caller sets the item list and an
 * optional FocusListener, and calls notifyDataSetChanged after changing them. A tap on the follow
 * icon calls focus or unfocus for that user, depending on whether they are already followed; a tap
 * on the avatar or the row content opens a FriendListener for the user id.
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
import com.android.lzlj.sdk.http.msg.FAN1000_Res;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.listener.FriendListener;
import com.android.lzlj.ui.module.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FansAdapter extends BaseAdapter {
	/**
	 * Optional; while it is null, taps on the follow icon do nothing.
	 */
	private FocusListener mFocusListener;

	public FocusListener getFocusListener() {
		return mFocusListener;
	}

	public void setFocusListener(FocusListener pFocusListener) {
		this.mFocusListener = pFocusListener;
	}

	/**
	 * Kept by reference and never copied, so changes the caller makes to the list appear after
	 * notifyDataSetChanged; a null list means no rows.
	 */
	private List<FAN1000_Res.FAN1000_Res_Body.ItemsEntity> mItemsEntities;

	public List<FAN1000_Res.FAN1000_Res_Body.ItemsEntity> getItemsEntities() {
		return mItemsEntities;
	}

	public void setItemsEntities(
			List<FAN1000_Res.FAN1000_Res_Body.ItemsEntity> pItemsEntities) {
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

	/**
	 * Set to the shared ImageLoader instance by the constructor; the setter can replace it.
	 */
	private ImageLoader imageLoader;

	/**
	 * Cached in the row's tag so that the child views are looked up only once per inflated row and
	 * reused when the row is recycled.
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

	public FansAdapter(Context context) {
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
		// Always returns null; callers read rows through getItemsEntities instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes when items shift.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated without a parent, so the ListView supplies its layout
			// parameters.
			convertView = mInflater.inflate(R.layout.layout_fans_item, null);

			holder.userphoto = (CircleImageView) convertView
					.findViewById(R.id.userphoto);
			holder.llContent = (LinearLayout) convertView
					.findViewById(R.id.llContent);
			holder.ivFocus = (ImageView) convertView.findViewById(R.id.ivFocus);
			holder.ivGender = (ImageView) convertView
					.findViewById(R.id.ivGender);

			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
			holder.tvSign = (TextView) convertView.findViewById(R.id.tvSign);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FAN1000_Res.FAN1000_Res_Body.ItemsEntity lItemsEntity = mItemsEntities
				.get(position);
		holder.tvUserName.setText(lItemsEntity.getUserName());
		holder.tvLevel.setText(lItemsEntity.getUserLevel());
		holder.tvSign.setText(lItemsEntity.getUserSign());
		// "1" means already followed and "0" means not followed; any other value leaves the icon
		// unchanged.
		if ("1".equals(lItemsEntity.getIsAttentioned())) {
			holder.ivFocus.setImageResource(R.drawable.focus_on);
		} else if ("0".equals(lItemsEntity.getIsAttentioned())) {
			holder.ivFocus.setImageResource(R.drawable.focus_off);
		}

		// Only "2" shows the female icon; "1", null and every other value show the male icon.
		if ("1".equals(lItemsEntity.getGender())) {
			holder.ivGender.setImageResource(R.drawable.male);
		} else if ("2".equals(lItemsEntity.getGender())) {
			holder.ivGender.setImageResource(R.drawable.female);
		} else {
			holder.ivGender.setImageResource(R.drawable.male);

		}
		imageLoader.displayImage(lItemsEntity.getUserImgUrl(), holder.userphoto);
		// A new listener is set on every bind, so a recycled row acts on its current item. The
		// follow state is read at tap time: "1" unfollows, "0" follows and any other value does
		// nothing.
		holder.ivFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				if (mFocusListener != null) {
					if ("1".equals(lItemsEntity.getIsAttentioned())) {
						mFocusListener.unfocus(lItemsEntity.getUserId());
					} else if ("0".equals(lItemsEntity.getIsAttentioned())) {
						mFocusListener.focus(lItemsEntity.getUserId());
					}
				}
			}
		});
		// Both the avatar and the content area open the same user, through a fresh listener built
		// with the current item's id and the adapter's context.
		holder.userphoto.setOnClickListener(new FriendListener(lItemsEntity.getUserId(),mcontex));
		holder.llContent.setOnClickListener(new FriendListener(lItemsEntity.getUserId(),mcontex));
		return convertView;
	}

}
