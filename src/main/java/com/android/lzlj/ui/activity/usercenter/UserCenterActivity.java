/*
 * Shows the signed-in user's profile header and a pull-to-refresh grid of their pictures. onCreate
 * finds the views, then initData wires the click listeners, the grid adapter, the handler and a
 * cached icon path, and then requests the first picture page. Each onResume re-fetches the profile
 * (USR1021), copies it into GlobalUser and fills the header. Picture pages (USR1022) are fetched
 * by a cursor: a pull refresh starts over and a push load-more continues after the last item
 * received. Network callbacks touch views only through handler.post, so initData must create the
 * handler before any request is sent.
 */
package com.android.lzlj.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1021_Req;
import com.android.lzlj.sdk.http.msg.USR1021_Res;
import com.android.lzlj.sdk.http.msg.USR1022_Req;
import com.android.lzlj.sdk.http.msg.USR1022_Res;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.adapter.MyPicAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.module.CircleImageView;
import com.android.lzlj.ui.module.SuperSwipeRefreshLayout;
import com.android.lzlj.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, handler callback and refresh/load-more listener, so each of
 * these callbacks is handled by a method of this class.
 */
public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback,
		SuperSwipeRefreshLayout.OnPullRefreshListener,
		SuperSwipeRefreshLayout.OnPushLoadMoreListener {

	private static final String TAG = UserCenterActivity.class.getSimpleName();



	private TextView username, description, tvLevel, tvFansNum, tvAttentionNum;
	private GridView mGridView;
	private MyPicAdapter mMyPicAdapter;
	private SuperSwipeRefreshLayout mSwipeRefreshLayout;

	private ImageView back;
	private ImageView edit;

	private CircleImageView headpic;

	/**
	 * Set only in initData, and only when external storage is mounted; otherwise it stays null.
	 */
	private String picturePath;// 头像缓存文件路径
	private final String PICTURE_NAME = "userIcon.jpg";
	private static final int LOAD_USER_ICON = 2;

	/**
	 * Sn of the last picture received so far; it stays "" until a non-empty page arrives.
	 */
	private String sn = "";// 请求需要的参数 sn
	/**
	 * The same list object is handed to the adapter on every load, so the grid shows exactly this
	 * list; it is changed only inside Runnables posted to the handler.
	 */
	private List<USR1022_Res.USR1022_Res_Body.ItemsEntity> mItemsEntities = new ArrayList<USR1022_Res.USR1022_Res_Body.ItemsEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_center);
		// initView must run before initData, which attaches listeners and the adapter to the views
		// it finds; initData must run before loadData, whose callbacks post to the handler it
		// creates.
		initView();
		initData();
		loadData(FtkmClient.LOADTYPE_REFRESH);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again on each return to this screen, for example back from
		// EditUserActivity, so profile edits show up.
		loadUserInfo();
	}
	private void loadUserInfo(){
		USR1021_Req lUSR1021_req = new USR1021_Req();
		lUSR1021_req.setReq_Body(new USR1021_Req.USR1021_Req_Body());
		FtkmClient.executeAsync(lUSR1021_req, new DefaultResponseListener<USR1021_Res>() {

			@Override
			protected void onSuccess(String arg0, Class<USR1021_Res> pClass) {
				final USR1021_Res lUSR1021_res = getResponse(arg0, pClass);

				// On an error reply nothing is updated, so GlobalUser and the header keep their
				// previous values.
				if (invokeApiSuccess(lUSR1021_res)) {
					GlobalUser.INSTANCE.setAttentionNum(lUSR1021_res.getRes_Body().getAttentionNum());
					GlobalUser.INSTANCE.setUserPoints(lUSR1021_res.getRes_Body().getUserPoints());
					GlobalUser.INSTANCE.setUserLevel(lUSR1021_res.getRes_Body().getUserLevel());
					GlobalUser.INSTANCE.setFansNum(lUSR1021_res.getRes_Body().getFansNum());
					GlobalUser.INSTANCE.setGender(lUSR1021_res.getRes_Body().getGender());
					GlobalUser.INSTANCE.setUserSign(lUSR1021_res.getRes_Body().getUserSign());
					GlobalUser.INSTANCE.setHeadImageUrl(lUSR1021_res.getRes_Body().getHeadImageUrl());
					GlobalUser.INSTANCE.setUserName(lUSR1021_res.getRes_Body().getUserName());
					GlobalUser.INSTANCE.setUserId(lUSR1021_res.getRes_Body().getUserId());
					GlobalUser.INSTANCE.setIsReportedToday(lUSR1021_res.getRes_Body().getIsReportedToday());
					GlobalUser.INSTANCE.setUserLevelNext(lUSR1021_res.getRes_Body().getUserLevelNext());
					GlobalUser.INSTANCE.setUserPointsNext(lUSR1021_res.getRes_Body().getUserPointsNext());
					// GlobalUser is updated on the callback's thread, while the views are set in
					// this Runnable on the handler's thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							username.setText(lUSR1021_res.getRes_Body().getUserName());
							description.setText(lUSR1021_res.getRes_Body().getUserSign());
							tvLevel.setText(lUSR1021_res.getRes_Body().getUserLevel());
							// The count is appended to a fixed Chinese label, e.g. 12 fans gives
							// "粉丝数:12".
							tvFansNum.setText("粉丝数:" + lUSR1021_res.getRes_Body().getFansNum());
							tvAttentionNum.setText("关注数:" + lUSR1021_res.getRes_Body().getAttentionNum());
							loadIcon(lUSR1021_res.getRes_Body().getHeadImageUrl());
						}
					});
				}
			}
		});
	}

	private void initView() {
		mGridView = (GridView) findViewById(R.id.mypic);
		back = (ImageView) findViewById(R.id.back);
		edit = (ImageView) findViewById(R.id.edit);
		username = (TextView) findViewById(R.id.username);
		description = (TextView) findViewById(R.id.description);

		tvLevel = (TextView) findViewById(R.id.tvLevel);
		tvFansNum = (TextView) findViewById(R.id.tvFansNum);
		tvAttentionNum = (TextView) findViewById(R.id.tvAttentionNum);

		headpic = (CircleImageView) findViewById(R.id.headpic);
		// The refresh layout reports pull and push gestures back to onRefresh and onLoadMore.
		mSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.srf_mypic);
		LogUtil.d(TAG, "mSwipeRefreshLayout : " + mSwipeRefreshLayout);
		mSwipeRefreshLayout.setOnPullRefreshListener(this);
		mSwipeRefreshLayout.setOnPushLoadMoreListener(this);
	}

	private void initData() {
		// Created on the UI thread during onCreate, so posted Runnables run on the main thread;
		// this class is passed as its callback.
		handler = new android.os.Handler(this);
		back.setOnClickListener(this);
		edit.setOnClickListener(this);
		headpic.setOnClickListener(this);
		mMyPicAdapter = new MyPicAdapter(this);
		mGridView.setAdapter(mMyPicAdapter);

		// 拼出缓存图片路径
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Path is <external storage root>/<package name>/download/userIcon.jpg.
			String thumPicture = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ getPackageName() + File.separator + "download";

			File pictureParent = new File(thumPicture);
			File pictureFile = new File(pictureParent, PICTURE_NAME);

				// The directory must exist before createNewFile, which throws an IOException when
				// the parent is missing.
				if (!pictureParent.exists()) {
					pictureParent.mkdirs();
				}
				try {
					if (!pictureFile.exists()) {
						pictureFile.createNewFile();
					}
				} catch (Exception e) {
					// A failure is only printed; picturePath is still set below, even if the file
					// could not be created.
					e.printStackTrace();
				}
				picturePath = pictureFile.getAbsolutePath();
			LogUtil.i(TAG, "initData : picturePath=" + picturePath);
			Log.e("picturePath ==>>",picturePath);
		} else {
			Log.e("change user icon ==>>","there is not sdcard!");
		}

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.back:
				// Closes the login screen tracked by GlobalActivityManager as well as this one, so
				// it is not shown again on the way back.
				GlobalActivityManager.getInstance().finishActivity(LoginActivity.class);
				finish();
				break;
			case R.id.headpic:
				Intent intent = new Intent();
				intent.setClass(this, EditUserActivity.class);
				startActivity(intent);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean handleMessage(Message msg) {
		// No message codes are handled; returning false lets Handler run its own handleMessage.
		switch (msg.what) {

		default:
			return false;
		}
	}

	public void loadIcon(String imageUrl) {
		// ImageLoader fetches and caches the image off the main thread and then sets it into the
		// round head view.
		ImageLoader.getInstance().displayImage(imageUrl, headpic);
	}

	private void loadData(final int loadType) {
		USR1022_Req lUSR1022_req = new USR1022_Req();
		// A refresh asks for the first page and a load-more for the one after the last item
		// received; the cursor only moves when a page arrives, so a failed refresh keeps it.
		String cursor = sn;
		if (FtkmClient.LOADTYPE_REFRESH == loadType) {
			cursor = "";
		}
		lUSR1022_req.setReq_Body(new USR1022_Req.USR1022_Req_Body(cursor));
		FtkmClient.executeAsync(lUSR1022_req,
				new DefaultResponseListener<USR1022_Res>() {
					@Override
					protected void onSuccess(String arg0,
							Class<USR1022_Res> pClass) {
						final USR1022_Res lUSR1022_res = getResponse(arg0,
								pClass);
						if (invokeApiSuccess(lUSR1022_res)) {
							// The list changes only inside the posted Runnable, together with
							// notifyDataSetChanged and the stop of the refresh or load-more
							// indicator, so no layout sees a change before its notify.
							handler.post(new Runnable() {

								@Override
								public void run() {
									// A refresh clears the list so the first page replaces it; a
									// load-more appends to it.
									if (loadType == FtkmClient.LOADTYPE_REFRESH) {
										mItemsEntities.clear();
									}
									// For a null or empty page the cursor and the list stay as
									// they were, so the next load-more asks for the same cursor
									// again. For example, items with sn A, B, C move sn to C.
									if (lUSR1022_res.getRes_Body().getItems() != null
											&& lUSR1022_res.getRes_Body().getItems()
													.size() > 0) {
										sn = lUSR1022_res
												.getRes_Body()
												.getItems()
												.get(lUSR1022_res.getRes_Body()
														.getItems().size() - 1).getSn();
										mItemsEntities.addAll(lUSR1022_res
												.getRes_Body().getItems());
									}
									mMyPicAdapter.setItemsEntities(mItemsEntities);
									mMyPicAdapter.notifyDataSetChanged();
									if (loadType == FtkmClient.LOADTYPE_REFRESH) {// 表明是下拉刷新
										mSwipeRefreshLayout.setRefreshing(false);// 停止刷新
									} else if (loadType == FtkmClient.LOADTYPE_LOADMORE) {
										mSwipeRefreshLayout.setLoadMore(false);// 停止加载更多
									}
								}
							});

						}
					}

					@Override
					protected void onFinish() {
						super.onFinish();
						// Also after a failure or an error reply, so the indicator stops either way.
						handler.post(new Runnable() {

							@Override
							public void run() {
								// Any load type other than a refresh is treated as a load-more
								// here.
								if (loadType == FtkmClient.LOADTYPE_REFRESH) {
									mSwipeRefreshLayout.setRefreshing(false);
								} else {
									mSwipeRefreshLayout.setLoadMore(false);
								}
							}
						});
					}
				});

	}

	@Override
	public void onRefresh() {
		// A pull from the top reloads from the first page.
		loadData(FtkmClient.LOADTYPE_REFRESH);
	}

	/**
	 * This and the other distance and enable callbacks are required by the listener interfaces;
	 * this screen ignores them.
	 */
	@Override
	public void onPullDistance(int pDistance) {
	}

	@Override
	public void onPullEnable(boolean pEnable) {
	}

	@Override
	public void onLoadMore() {
		// A push at the bottom asks for the page after the current cursor.
		loadData(FtkmClient.LOADTYPE_LOADMORE);
	}

	@Override
	public void onPushDistance(int pDistance) {

	}

	@Override
	public void onPushEnable(boolean pEnable) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back icon and returns true, so the event is not passed
		// on.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			GlobalActivityManager.getInstance().finishActivity(LoginActivity.class);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
