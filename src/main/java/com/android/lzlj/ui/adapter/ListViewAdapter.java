/*
 * Returns ready-made row views by position and ignores convertView, so every row stays its own
 * view. setList must be called before the adapter is shown, because getCount reads the list
 * directly.
 */
package com.android.lzlj.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows rows the caller has already built: row n is list.get(n).
 */
public class ListViewAdapter extends BaseAdapter {

	private List<View> list;

	public void setList(List<View> list) {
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
		return list.get(position);
	}
}
