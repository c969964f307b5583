/*
 * Shows the selected images of a TAG1001 response, one image per row, and opens
 * MakePicEditorActivity with a row's URL as the "imageUrl" extra when that image is tapped. It
 * reuses the recommended-images row layout and view id. The caller sets the context and list
 * before rows are bound, since getView inflates with the context and indexes the list by position.
 */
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
import com.android.lzlj.sdk.http.msg.TAG1001_Res;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.util.GlideUtil;

import java.util.List;

public class SearchPicSelectedByAdapter extends BaseAdapter {
	
	/**
	 * getCount reports zero rows while this is null.
	 */
	private List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> list ;
	private Context context;
	private String lotteryId;
	
	
	public List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> getList() {
		return list;
	}

	public void setList(List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> list) {
		this.list = list;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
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
		GlobalLog.d(TAG, "position : "+position+" ; convertView : "+convertView) ;
		try {
			ViewHolder holder ;
			// A holder is built only when a row is inflated. Recycled rows bring theirs back
			// through the view tag.
			if(convertView==null){
				holder = new ViewHolder();
				convertView =LayoutInflater.from(context).inflate(R.layout.search_pic_item_selected, null);
				
				holder.search_pic_item_selected = (ImageView)convertView.findViewById(R.id.search_pic_item_selected);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			final TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity selectedImgListEntity= list.get(position);
			GlideUtil.load(context, selectedImgListEntity.getImgShowUrl(), holder.search_pic_item_selected);

			// Setting the listener on every bind keeps a reused row tied to the entry at its
			// current position, not an earlier one.
			holder.search_pic_item_selected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(context ,MakePicEditorActivity.class);
					mIntent.putExtra("imageUrl",selectedImgListEntity.getImgShowUrl());
					context.startActivity(mIntent);
				}
			});
			return convertView;
		} catch (Exception e) {
			GlobalException.proxy.handle(e, context);
			return convertView ;
		}
	}
	class ViewHolder {
		ImageView search_pic_item_selected ;
	}

	private static final String TAG = "SearchPicSelectedByAdapter";
}
