/*
 * Binds home-feed cards from an IND1000 response into a two-column waterfall. Each card shows the
 * image description (hidden when empty), user name, like count, image count and level. It also
 * shows an avatar and a preview image, both loaded with Glide, and the preview's height follows
 * the image's own aspect ratio. Tapping the avatar hands the user id to FriendListener, and
 * tapping the preview passes the pack id to UiSwitch.toPicListViewActivity. getCount, getItem and
 * getView read the list from the constructor or setInfos directly, so it must not be null.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.IND1000_Res;
import com.android.lzlj.ui.listener.FriendListener;
import com.android.lzlj.ui.module.CircleImageView;
import com.android.lzlj.util.ScreenUtils;
import com.android.lzlj.util.StringUtil;
import com.android.lzlj.util.UiSwitch;
import com.android.lzlj.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class WaterfallAdapter extends BaseAdapter {
	private List<IND1000_Res.IND1000_Res_Body.ItemsEntity> mInfos;
	private LayoutInflater inflator;
	private Context mContext;

	public List<IND1000_Res.IND1000_Res_Body.ItemsEntity> getInfos() {
		return mInfos;
	}

	/**
	 * Swaps the backing list without telling the view, so the cards change only when the list view
	 * next asks for rows.
	 */
	public void setInfos(List<IND1000_Res.IND1000_Res_Body.ItemsEntity> infos) {
		this.mInfos = infos;
	}

	public WaterfallAdapter(Context context, List<IND1000_Res.IND1000_Res_Body.ItemsEntity> infos) {
		this.mInfos = infos;
		// The inflater is made once from the constructor's context and reused for every card.
		this.inflator = LayoutInflater.from(context);
		this.mContext = context;
	}

	class ViewHolder {
		ImageView imageView;
		CircleImageView ivPhoto;
		TextView tvTitle;
		TextView tvUsername;
		TextView tvLikedNum;
		TextView tvUserLevel;
		TextView tvImgCount;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			
			// A holder with every child view is built only on inflation. Recycled cards return it
			// through their tag.
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.home_waterfall_item, null);
				ViewHolder holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.home_waterfall_item_image);
				holder.ivPhoto = (CircleImageView) convertView.findViewById(R.id.home_waterfall_item_iv_photo);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.home_waterfall_item_tv_title);
				holder.tvUsername = (TextView) convertView.findViewById(R.id.home_waterfall_item_tv_username);
				holder.tvLikedNum = (TextView) convertView.findViewById(R.id.home_waterfall_item_tv_likednum);
				holder.tvUserLevel = (TextView) convertView.findViewById(R.id.home_waterfall_item_tv_level);
				holder.tvImgCount = (TextView) convertView.findViewById(R.id.home_waterfall_item_tv_imgcount);
				convertView.setTag(holder);
			}
	
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final IND1000_Res.IND1000_Res_Body.ItemsEntity itemsEntity = mInfos.get(position);
			
			// Visibility is set in both branches because a recycled card may still carry the state
			// of an earlier entry.
			if(!StringUtil.isEmpty(itemsEntity.getImgDesc())){
				holder.tvTitle.setText(itemsEntity.getImgDesc());
				holder.tvTitle.setVisibility(View.VISIBLE);
			}else {
				holder.tvTitle.setVisibility(View.GONE);
			}
	
			holder.tvUsername.setText(itemsEntity.getUserName());
			holder.tvLikedNum.setText(itemsEntity.getLikedNum());
			holder.tvImgCount.setText(itemsEntity.getShowImgCount());
			holder.tvUserLevel.setText(itemsEntity.getUserLevel()) ;
			
			// Each column's image is half the screen width less 10 pixels. On a 1080-pixel screen
			// that is 530. An entry with width "400" and height "800" then gets 530 * 800 / 400 =
			// 1060, and multiplying before dividing keeps the integer result close to the true
			// ratio.
			int width = ScreenUtils.getScreenWidth(mContext) / 2 - 10;
			// A non-numeric size or a width of "0" gives a square image, and the row is still
			// bound to this entry.
			int height = width;
			try {
				height = width * Integer.valueOf(itemsEntity.getImgHeight()) / Integer.valueOf(itemsEntity.getImgWidth());
			} catch (NumberFormatException | ArithmeticException e) {
				e.printStackTrace();
			}
			// 改变预览图高度
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
	
			// Both loads show the same drawable while loading and on error, so a recycled card
			// does not briefly keep its old pictures.
			Glide.with(mContext).load(itemsEntity.getShowImg()).error(Utils.getLoadingDrawable()).placeholder(Utils.getLoadingDrawable()).into(holder.imageView) ;
			Glide.with(mContext).load(itemsEntity.getUserImgUrl()).error(Utils.getLoadingDrawable()).placeholder(Utils.getLoadingDrawable()).into(holder.ivPhoto);
	
			// Both listeners are replaced on each bind so a recycled card acts for the entry it
			// now shows.
			holder.ivPhoto.setOnClickListener(new FriendListener(itemsEntity.getUserId(), mContext));
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiSwitch.toPicListViewActivity(mContext, itemsEntity.getPackId());
				}
			});
	
		} catch (Exception e) {
			// A failure anywhere in binding is only printed. The view is returned regardless,
			// possibly partly bound.
			e.printStackTrace();
		}
	
		return convertView;
	}

}
