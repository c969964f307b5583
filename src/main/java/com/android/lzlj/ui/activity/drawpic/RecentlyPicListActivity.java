/*
 * Shows pictures read from the album folder in a grid and reloads them on every resume. The
 * constructor creates the adapter and lists before any view exists, initAdapter attaches the
 * adapter to the grid, and loadDataFromSd gives the adapter a freshly read bitmap list. The
 * layout's back button or any key press closes the activity.
 */
package com.android.lzlj.ui.activity.drawpic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.ui.adapter.SearchPicSdAdapter;
import com.android.lzlj.ui.base.AbstractBaseUi;
import com.android.lzlj.util.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentlyPicListActivity extends AbstractBaseUi implements PullToRefreshBase.OnRefreshListener2<GridView>, View.OnClickListener {

	private static final String TAG = "RecentlyPicListActivity";
	/**
	 * A plain GridView, found under the pull_refresh_grid id.
	 */
	private GridView pullToRefreshGridView;
	private SearchPicSdAdapter searchPicSdAdapter;
	private List<Map<String, Object>> list_selectedImgList;
	private List<Bitmap> list_selectedImgListReal;
	private ImageButton search_face_iv_back;

	/**
	 * Adapter and lists exist from construction, so initAdapter can attach the adapter before any
	 * picture is read.
	 */
	public RecentlyPicListActivity() {
		list_selectedImgList = new ArrayList<Map<String, Object>>();
		list_selectedImgListReal = new ArrayList<Bitmap>();
		searchPicSdAdapter = new SearchPicSdAdapter();
	}

	@Override
	protected void before(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.search_pic_fromsd);
		search_face_iv_back = (ImageButton) findViewById(R.id.search_face_iv_back);
		pullToRefreshGridView = (GridView) findViewById(R.id.pull_refresh_grid);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initListener(Bundle savedInstanceState) {
		search_face_iv_back.setOnClickListener(this);
	}

	@Override
	protected void initAdapter(Bundle savedInstanceState) {
		pullToRefreshGridView.setAdapter(searchPicSdAdapter);
	}

	@Override
	protected void after(Bundle savedInstanceState) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		Log.e("TAG", "onPullDownToRefresh");
		loadDataFromSd(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		Log.e("TAG", "onPullUpToRefresh");
		loadDataFromSd(2, false);
	}

	/**
	 * Neither argument changes the result: each call reads the pictures under ALBUM_PATH again and
	 * hands the new list to the adapter, replacing the old one rather than appending to it.
	 */
	private void loadDataFromSd(int pull_Type, boolean fromCache) {
		try {
			list_selectedImgListReal = FileUtils.readPicFromPhone(FileUtils.ALBUM_PATH);
			searchPicSdAdapter.setContext(this);
			searchPicSdAdapter.setList(list_selectedImgListReal);
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reading on every resume keeps the grid in step with the folder after the user comes
			// back.
			loadDataFromSd(1, true);
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, finishes the activity before the default handling runs.
		finish();// 销毁自身
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The header's back button closes the screen the same way a key press does.
			case R.id.search_face_iv_back:
				finish();
				break;

			default:
				break;
		}
	}
}
