/*
 * In onCreate, scans external storage recursively, sorts the found paths by file time and shows
 * them in a grid whose cells load thumbnails through SDCardImageLoader. allPaths does not change
 * after onCreate, and grid positions index into it. selectedPaths keeps the order in which
 * pictures were ticked and is what confirm returns.
 */
package com.android.lzlj.ui.activity.selectImage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.util.SDCardImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Photo wall: the jpg and png pictures on the phone's storage, newest first. Several can be
 * ticked; confirm returns RESULT_OK with "code" 100 and the ticked paths in "paths".
 */
public class PhotoWallActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private List<String> allPaths = new ArrayList<String>();
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private PhotoWallAdapter adapter;
	private SDCardImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_photo_wall);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Bounded to about a cell, not the screen: a grid holds many pictures at once.
		imageLoader = new SDCardImageLoader(dm.widthPixels / 4, dm.heightPixels / 4);
		findViewById(R.id.photo_wall_back).setOnClickListener(this);
		findViewById(R.id.photo_wall_confirm).setOnClickListener(this);
		scan(Environment.getExternalStorageDirectory(), allPaths);
		Collections.sort(allPaths, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// b's time minus a's is positive when b is newer, which puts b first. The long
				// difference is reduced to its sign instead of being cast to int, which could
				// overflow.
				long d = new File(b).lastModified() - new File(a).lastModified();
				return d > 0 ? 1 : (d < 0 ? -1 : 0);
			}
		});
		GridView grid = (GridView) findViewById(R.id.photo_wall_grid);
		adapter = new PhotoWallAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	/**
	 * Collects the pictures under dir; hidden folders and Android/ (other apps' data) are skipped.
	 */
	private static void scan(File dir, List<String> out) {
		// A null dir, or a folder that listFiles cannot read and so returns null for, ends this
		// branch quietly.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Lower-casing makes the suffix and folder checks ignore case, so IMG.JPG and Android
			// both match.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				if (!name.startsWith(".") && !name.equals("android")) {
					scan(f, out);
				}
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				out.add(f.getAbsolutePath());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = allPaths.get(position);
		// remove returns true when the path was already ticked, so one tap unticks it and the next
		// tap ticks it again at the end of selectedPaths.
		if (!selectedPaths.remove(path)) {
			selectedPaths.add(path);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.photo_wall_confirm) {
			Intent data = new Intent();
			data.putExtra("code", 100);
			data.putStringArrayListExtra("paths", selectedPaths);
			setResult(RESULT_OK, data);
		}
		// Back and confirm both close the screen, but only confirm sets a result, so back leaves
		// the default RESULT_CANCELED.
		finish();
	}

	private class PhotoWallAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return allPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_wall_item, parent, false);
			}
			String path = allPaths.get(position);
			ImageView photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			// The tag is set before loadImage, so the view carries its current path when the load
			// is requested.
			photo.setTag(R.id.first_tag, path);
			imageLoader.loadImage(4, path, photo);
			// The checkbox is set on every bind because convertView may come from a cell that
			// showed another picture.
			check.setChecked(selectedPaths.contains(path));
			return convertView;
		}
	}
}
