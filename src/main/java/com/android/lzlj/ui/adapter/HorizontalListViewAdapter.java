/*
 * Binds each path to a cell whose image is loaded from storage by a loader bounded to a quarter of
 * the screen. Positions are read straight from the list, so any change to it needs
 * notifyDataSetChanged before the next layout.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.util.SDCardImageLoader;

import java.util.ArrayList;

/**
 * Thumbnail row of the pictures picked for a post. The caller owns the list and changes it in
 * place; getList returns that same list.
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;
	private SDCardImageLoader imageLoader;

	public HorizontalListViewAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Bounded to about a thumbnail, not the screen: the row holds up to nine pictures.
		imageLoader = new SDCardImageLoader(dm.widthPixels / 4, dm.heightPixels / 4);
	}

	public ArrayList<String> getList() {
		return list;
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
			// Inflating with a null parent drops the item layout's own layout params, so the row
			// sizes the cell.
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.horizontal_list_item_image);
		// The path is tagged before loading so the cell names the picture it now shows, even when
		// it is reused.
		image.setTag(R.id.first_tag, list.get(position));
		imageLoader.loadImage(4, list.get(position), image);
		return convertView;
	}
}
