/*
 * Binds cards from an IND1004 response into a two-column waterfall with the same layout as the
 * home feed. Each card shows the description (hidden when empty), user details and counts, and its
 * preview image is sized by the image's aspect ratio. The preview and avatar are loaded through
 * Universal Image Loader with one set of display options. The avatar opens FriendListener with the
 * user id, and the preview opens UiSwitch.toPicListViewActivity with the pack id. The
 * constructor's list is read directly by getCount, getItem and getView, so it must not be null.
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
import com.android.lzlj.sdk.http.msg.IND1004_Res;
import com.android.lzlj.ui.listener.FriendListener;
import com.android.lzlj.ui.module.CircleImageView;
import com.android.lzlj.util.ScreenUtils;
import com.android.lzlj.util.StringUtils;
import com.android.lzlj.util.UiSwitch;
import com.android.lzlj.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WaterfallAdapterJump extends BaseAdapter {

	private List<IND1004_Res.IND1004_Res_Body.ItemsEntity> mInfos;
	private LayoutInflater inflator;
	private ImageLoader imageLoader;
	private Context mContext;

	public WaterfallAdapterJump(Context context, List<IND1004_Res.IND1004_Res_Body.ItemsEntity> infos) {
		super();
		this.mInfos = infos;
		// The library's shared singleton. Universal Image Loader requires it to be initialised
		// before displayImage is called.
		this.imageLoader = ImageLoader.getInstance();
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
			// Only an inflated card gets a new holder. A recycled card keeps its own through the
			// view tag.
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

			final IND1004_Res.IND1004_Res_Body.ItemsEntity itemsEntity = mInfos.get(position);

			// Both branches set visibility, because a reused card may have been hidden or shown
			// for a previous entry.
			if(!StringUtils.isEmpty(itemsEntity.getImgDesc())){
				holder.tvTitle.setText(itemsEntity.getImgDesc());
				holder.tvTitle.setVisibility(View.VISIBLE);
			}else {
				 holder.tvTitle.setVisibility(View.GONE);
 			}
			holder.tvTitle.setText(itemsEntity.getImgDesc());
			holder.tvUsername.setText(itemsEntity.getUserName());
			holder.tvLikedNum.setText(itemsEntity.getLikedNum());
			holder.tvImgCount.setText(itemsEntity.getShowImgCount());
			holder.tvUserLevel.setText(itemsEntity.getUserLevel());
			// The column width is half the screen less 10 pixels. A 720-pixel screen gives 350. An
			// image of width "600" and height "450" then gets 350 * 450 / 600 = 262, since integer
			// division drops the half.
			int width = ScreenUtils.getScreenWidth(mContext) / 2 - 10;
			System.out.println("width : "+width) ;
			// A non-numeric size or a width of "0" gives a square image, and the card is still
			// bound to this entry.
			int height = width;
			try {
				height = width * Integer.valueOf(itemsEntity.getImgHeight()) / Integer.valueOf(itemsEntity.getImgWidth());
			} catch (NumberFormatException | ArithmeticException e) {
				e.printStackTrace();
			}
			// 改变预览图高度
			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));

			// The options are built anew on each bind. One drawable stands in while loading, on
			// failure and for an empty URI.
			DisplayImageOptions lDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(Utils.getLoadingDrawable())
					.showImageOnFail(Utils.getLoadingDrawable())
					.showImageForEmptyUri(Utils.getLoadingDrawable())
					.build();

			// Preview and avatar share these options, so both fall back to the same drawable.
			imageLoader.displayImage(itemsEntity.getShowImg(), holder.imageView, lDisplayImageOptions);
			imageLoader.displayImage(itemsEntity.getUserImgUrl(), holder.ivPhoto, lDisplayImageOptions);

			// Listeners are set on every bind so that a recycled card responds for its current
			// entry, not a former one.
			holder.ivPhoto.setOnClickListener(new FriendListener(itemsEntity.getUserId(), mContext));
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiSwitch.toPicListViewActivity(mContext, itemsEntity.getPackId());
				}
			});
		} catch (Exception e) {
			// Errors are printed and the card is still returned, possibly bound only in part.
			e.printStackTrace() ;
		}

		return convertView;
	}
}
