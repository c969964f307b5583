/*
 * Backs a list whose entries are either picture file paths (String) or drawable resource ids
 * (Integer), and highlights one selected row. Paths go through an SDCardImageLoader built with the
 * screen width and height, while resource ids are set straight on the image view. changeSelected
 * moves the highlight and redraws. setGroups only swaps the list, so the caller has to trigger the
 * redraw.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.util.SDCardImageLoader;
import com.android.lzlj.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PicStoreListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private SDCardImageLoader imageLoader;
	private List<Object> picList;
	private int mSelect = 0;   //选中项
	private Context mcontex;
	private static final String TAG = "PicStoreListAdapter";
	private int current =0;

	public PicStoreListAdapter(Context context,List<Object> imgStrings) {
		mInflater = LayoutInflater.from(context);
		this.mcontex = context;
		this.picList = imgStrings;
		imageLoader = new SDCardImageLoader(Utils.getScreenWidth(mcontex),
				Utils.getScreenHeight(mcontex));
	}

	public void setGroups(List<Object> data) {
		picList = data;
	}

	public void ClearGroups(List<Object> data) {
		picList = data;
		for (int i = 0; i < data.size(); i++) {
		}
	}

	public void changeSelected(int positon) { //刷新方法
		// Choosing the row that is already selected does nothing and skips the redraw; mSelect
		// starts at 0, so the first row is highlighted before any call.
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.columnlist, null);
			holder.img_content = (ImageView) convertView.findViewById(R.id.img_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object uri = picList.get(position);
		if (uri instanceof String) {
			// The plain tag and the R.id.first_tag keyed tag are separate slots, and the keyed one
			// is always overwritten with this row's path before the load starts.
			String tag = (String)holder.img_content.getTag();
			if(!TextUtils.isEmpty(tag)){
				holder.img_content.setTag(R.id.first_tag,null);
			}
			holder.img_content.setTag(R.id.first_tag,uri);
			imageLoader.loadImage(1, (String) uri, holder.img_content);
		} else { //如果是资源id
			// Any entry that is not a String must be an Integer, or this cast fails. A null entry
			// also lands here, since null is no instance of String; it casts to null and no image
			// is set.
			Integer resId = (Integer) uri;
			if (resId != null)
				holder.img_content.setImageResource(resId);
		}
		//点亮背景
		if(position == mSelect){
			holder.img_content.setSelected(true);
			convertView.setBackgroundDrawable(mcontex.getResources().getDrawable(R.color.whitesmoke));
		}else{
			holder.img_content.setSelected(false);
			convertView.setBackgroundDrawable(mcontex.getResources().getDrawable(android.R.color.transparent));
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView img_content = null;
	}


	/** 
	 * 以最省内存的方式读取本地资源的图片
	 */
	public Bitmap readBitmap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Decodes with two bytes per pixel and no alpha, then closes the stream; a close failure
		// is only printed and the bitmap is still returned.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inInputShareable = true;
		opt.inPurgeable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}
}
