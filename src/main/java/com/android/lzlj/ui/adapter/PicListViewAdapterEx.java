package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.IND1001_Res.IND1001_Res_Body.ItemsEntity;
import com.android.lzlj.util.ScreenUtils;
import com.android.lzlj.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one image page per item. Pages are built once and cached in mViews by position, so a
 * page is reused when the pager asks for it again.
 */
public class PicListViewAdapterEx extends PagerAdapter {
	private Context mContext;
	private List<ItemsEntity> mItemsEntities;
	private List<View> mViews = new ArrayList<View>();
	public Context getContext() {
		return mContext;
	}

	public void setContext(Context pContext) {
		this.mContext = pContext;
	}

	public List<ItemsEntity> getItemsEntities() {
		return mItemsEntities;
	}

	public void setItemsEntities(List<ItemsEntity> pItemsEntities) {
		this.mItemsEntities = pItemsEntities;
		// A new list drops the page cache, so pages built for the old list are not reused for the
		// new one.
		this.mViews = new ArrayList<View>(pItemsEntities.size());
	}

	@Override
	public int getCount() {
		return mItemsEntities != null ? mItemsEntities.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(mViews.get(position));
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// A page is inflated only when the cache has no entry at this index. Otherwise the cached
		// page is attached again. The cache grows with empty entries up to the index, as the pager
		// may first ask for a later page (e.g. the page restored after a turn of the screen).
		while (mViews.size() <= position) {
			mViews.add(null);
		}
		if(mViews.get(position) == null){// 防止重复创建，出现null
			View mView = LayoutInflater.from(mContext).inflate(R.layout.pic_item, null);
			ImageView imageView = (ImageView) mView.findViewById(R.id.home_waterfall_item_image);
			ItemsEntity lItemsEntity  = mItemsEntities.get(position);
			// 防止图片没有高度时 被拉伸
			int width = ScreenUtils.getScreenWidth(mContext);
			// Keeps the image's aspect ratio at full screen width. For example, a 400x300 image on
			// a 1080 px screen gets a height of 300*1080/400 = 810. A non-numeric size or a width
			// of "0" gives a square image.
			int height = width;
			try {
				height = (Integer.valueOf(lItemsEntity.getImgHeight()) * width)/ Integer.valueOf(lItemsEntity.getImgWidth());
			} catch (NumberFormatException | ArithmeticException e) {
				e.printStackTrace();
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			imageView.setLayoutParams(params);
			Glide.with(mContext).load(lItemsEntity.getImgUrl()).error(Utils.getLoadingDrawable()).placeholder(Utils.getLoadingDrawable()).into(imageView);
			TextView tvCurrent = (TextView) mView.findViewById(R.id.tvCurrent);					
			TextView tvTotal = (TextView) mView.findViewById(R.id.tvTotal);
			
			tvCurrent.setText(String.valueOf(position + 1));
			// The counter reads as the page number (position + 1) over the item count, e.g. 3 of
			// 5.
			tvTotal.setText(String.valueOf(getCount()));
			
			mViews.set(position, mView);
		}
		((ViewPager) view).addView(mViews.get(position), 0);
		return mViews.get(position);
	}
}
