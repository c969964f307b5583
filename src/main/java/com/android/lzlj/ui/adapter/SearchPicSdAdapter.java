/*
 * Shows bitmaps the caller has already decoded, one per cell, reusing cells as the grid scrolls.
 * setContext must be called before the first cell is built, because getView inflates with it.
 * Until setList runs, the grid is empty because getCount treats a null list as zero rows.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.lzlj.R;

import java.util.List;

/**
 * Grid of pictures already read from the phone (RecentlyPicListActivity).
 */
public class SearchPicSdAdapter extends BaseAdapter {

	private Context context;
	private List<Bitmap> list;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * The caller sets a new list after each read and does not notify, so this does.
	 */
	public void setList(List<Bitmap> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		((ImageView) convertView.findViewById(R.id.search_pic_item_selected)).setImageBitmap(list.get(position));
		return convertView;
	}
}
