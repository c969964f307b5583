/*
 * Shows each entry's picture, fetched by URL through GlideUtil, in a reused grid cell. The adapter
 * holds the caller's own list, so after the caller changes it, notifyDataSetChanged brings the
 * grid up to date. getCount follows the list's size at each call.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.TAG1001_Res;
import com.android.lzlj.util.GlideUtil;

import java.util.List;

/**
 * Grid of a tag's pictures (SearchFaceActivity). The caller fills and clears the list in place.
 */
public class SearchFaceGridAdapter extends BaseAdapter {

	private Context context;
	private List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> list;

	public SearchFaceGridAdapter(Context context, List<TAG1001_Res.TAG1001_Res_Body.SelectedImgListEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_pic_item_selected, null);
		}
		// Loading on every bind, not only when a cell is inflated, makes a reused cell switch to
		// the picture at its new position.
		GlideUtil.load(context, list.get(position).getImgShowUrl(),
				(ImageView) convertView.findViewById(R.id.search_pic_item_selected));
		return convertView;
	}
}
