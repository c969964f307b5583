/*
 * Feeds a grid of locally stored pictures, one file path per cell, which Glide decodes from disk
 * into each cell's image view. Each cell also has a delete mark whose visibility follows one
 * adapter-wide flag. Tapping the mark hands the cell's position to the owning PicStoreFragment,
 * which does the deleting. setGroups replaces the path array, and setIsShowDelete redraws the grid
 * so every visible cell picks up the new flag.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.ui.fragment.PicStoreFragment;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class PicStoreGridAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater;
	private PicStoreFragment mPicStoreFragment = null;
	private String[] picGroups = null;
	private Bitmap current;
	private Drawable drawable; 
	private int layoutRsId;
	private boolean isShowDelete = false;//是否显示删除图标 
	public PicStoreGridAdapter(Context context, PicStoreFragment picStoreFragment) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mPicStoreFragment = picStoreFragment;
		this.context = context;
	}

	private HashMap<Integer, Drawable> bmCache = new HashMap<Integer, Drawable>();
	
	public void setGroups(String [] data) {
		picGroups= data;
	}
	
	public void clearGroups() {
		if(picGroups != null) {
			for(int i = 0; i < picGroups.length; i++) {
			}
		}
	}
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		// The flag is only read in getView, so without this redraw the cells already on screen
		// would keep the old mark state.
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return picGroups!= null? picGroups.length:0;
	}

	@Override
	public Object getItem(int position) {
		return picGroups[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView= mInflater.inflate(R.layout.store_pics_item, null);
			holder.img_content =(ImageView)convertView.findViewById(R.id.img_content);
			convertView.setTag(holder);
			holder.deleteView = (ImageView)convertView.findViewById(R.id.delete_markView);
		} else {
			holder =(ViewHolder)convertView.getTag();
		}
		// Views are recycled, so the image and the delete mark are set again on every bind, not
		// only when the cell is inflated.
		Glide.with(context).load(new File(picGroups[position])).into(holder.img_content);
		holder.deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
		try {
			// A new listener is set on each bind so it captures this call's position; a recycled
			// cell would otherwise report the position it showed before.
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mPicStoreFragment.delete(position);					
					}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView img_content = null;
		public ImageView deleteView = null;
	}

	/**
	 * Holds the same Context as mContext, since the constructor sets both; Glide in getView uses
	 * this field.
	 */
	private Context context;
	private boolean isGif=false;
	/** 
	 * 以最省内存的方式读取本地资源的图片
	 */
	private Bitmap readBitmap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes two bytes per pixel instead of the four of ARGB_8888 and drops
		// transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inInputShareable = true;
		opt.inPurgeable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		// The stream is closed once decoding is done; a failure to close is only printed, and the
		// decoded bitmap is still returned.
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}
}
