/*
 * Profile screen for another user, chosen by the "KEY_USERID" intent extra. Each onResume reloads
 * the profile (USR1020) and the first page of the user's image packs (USR1013). Pull-to-refresh
 * repeats the first-page load and push-up loads the next page, with the sn field as the page
 * cursor shared between calls. Server replies reach the views through handler posts. The follow
 * button reads isAttentioned, set by the profile reply, to pick focus or unfocus; each confirms
 * with a dialog, sends FAN1002 or FAN1003, and on success reloads the profile so the label flips.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1002_Req;
import com.android.lzlj.sdk.http.msg.FAN1002_Res;
import com.android.lzlj.sdk.http.msg.FAN1003_Req;
import com.android.lzlj.sdk.http.msg.FAN1003_Res;
import com.android.lzlj.sdk.http.msg.USR1013_Req;
import com.android.lzlj.sdk.http.msg.USR1013_Res;
import com.android.lzlj.sdk.http.msg.USR1020_Req;
import com.android.lzlj.sdk.http.msg.USR1020_Res;
import com.android.lzlj.ui.adapter.FriendPicAdapter;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.listener.FocusListener;
import com.android.lzlj.ui.module.CircleImageView;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.SuperSwipeRefreshLayout;
import com.android.lzlj.util.DialogHelp;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FriendCenterActivity extends BaseActivity implements View.OnClickListener,Handler.Callback,SuperSwipeRefreshLayout.OnPullRefreshListener,SuperSwipeRefreshLayout.OnPushLoadMoreListener,FocusListener{
	
	private static final String TAG = FriendCenterActivity.class.getSimpleName();
	private static final int LOAD_USER_ICON = 2;
	private GridView mGridView;
	private ImageView back;
	private FriendPicAdapter mFriendPicAdapter;
	private TextView username;
	private CircleImageView headpic;
	private TextView description;
	private SuperSwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * File name of the local copy kept under the external download folder that initData builds.
	 */
	private final String PICTURE_NAME = "userIcon.jpg"; //头像名字
	
	private String picturePath;
	private TextView tvLevel;
	private TextView tvFansNum;
	private TextView tvAttentionNum;
	private TextView tvFocus;
	private String userId;
	private String isAttentioned;
	/**
	 * Paging cursor: empty for the first page, then the sn of the last item received; a refresh
	 * resets it.
	 */
	private String sn = "";
	/**
	 * Items gathered across pages; the adapter is handed this same list after each load.
	 */
	private List<USR1013_Res.USR1013_Res_Body.ItemsEntity> mItemsEntities = new ArrayList<USR1013_Res.USR1013_Res_Body.ItemsEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_friend_center);
		// initView must run first, because initData attaches listeners and the adapter to views
		// that initView finds.
		initView();
		initData();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// userId is read on every resume rather than in onCreate, so both loads below and the
		// follow button check use the intent's current value.
		userId = getIntent().getStringExtra("KEY_USERID");
		loadUserInfo();
		loadUserImgPackage(FtkmClient.LOADTYPE_REFRESH);
	}
	
	//视图初始化
	private void initView(){
		mGridView = (GridView) findViewById(R.id.mypic);
		back = (ImageView) findViewById(R.id.back);
		username = (TextView) findViewById(R.id.username);
		description = (TextView) findViewById(R.id.description);
		tvLevel = (TextView) findViewById(R.id.tvLevel);
		tvFansNum = (TextView) findViewById(R.id.tvFansNum);
		tvAttentionNum = (TextView) findViewById(R.id.tvAttentionNum);
		tvFocus = (TextView) findViewById(R.id.tvFocus);
		headpic = (CircleImageView) findViewById(R.id.headpic);
		mSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.srf_mypic);
		
		LogUtil.d(TAG, "mSwipeRefreshLayout : " + mSwipeRefreshLayout);
		mSwipeRefreshLayout.setOnPullRefreshListener(this);
		mSwipeRefreshLayout.setOnPushLoadMoreListener(this);
	}
	
	//常量初始化等
	private void initData(){
		// Created in onCreate on the main thread, so runnables posted through it run on the UI
		// thread; every network reply in this class reaches the views this way.
		handler = new Handler(this);
		back.setOnClickListener(this);
		tvFocus.setOnClickListener(this);
		mFriendPicAdapter = new FriendPicAdapter(this);
		mGridView.setAdapter(mFriendPicAdapter);
		// Only when external storage is mounted: builds <external root>/<package
		// name>/download/userIcon.jpg, creating the folder and an empty file if absent, and keeps
		// the path in picturePath. A failed file creation is printed and the path is still stored.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String thumPicture=Environment.getExternalStorageDirectory()
					.getAbsolutePath()+"/"+getPackageName()+"/download"; //图片本地存储文件夹
			File pictureParent=new File(thumPicture);
			File pictureFile=new File(pictureParent,PICTURE_NAME);
			if(!pictureParent.exists()){
				pictureParent.mkdirs();
			}
			try{
				if(!pictureFile.exists()){
					pictureFile.createNewFile();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			picturePath=pictureFile.getAbsolutePath();
			LogUtil.i(TAG, "initData : picturePath="+picturePath);
			Log.e("picturePath ==>>", picturePath);
			
		}else{
			Log.e("change user icon ==>>", "there is not sdcard!");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true so the event is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tvFocus:
				// isAttentioned is "1" only after a profile reply said the user is followed. Any
				// other value, including null before that reply arrives, leads to focus.
				if(!TextUtils.isEmpty(userId)){
					if("1".equals(isAttentioned)){
						unfocus(userId);
					}else{
						focus(userId);
					}
				}else{
					showShortToast("未获取到用户信息,请退出后重试");
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		// No message ids are handled; returning false lets the Handler go on to its own
		// handleMessage.
		switch (msg.what) {
		
		}
		return false;
	}
	
	
	
	/**
	 * 加载头像
	 */
	public void loadIcon(String imageUrl){
		ImageLoader.getInstance().displayImage(imageUrl, headpic);
	}

	private void loadUserImgPackage(final int loadType){
		USR1013_Req lUSR1013_req = new USR1013_Req();
		// A refresh clears the cursor so the request asks for the first page; load-more keeps the
		// sn from the previous reply.
		if(FtkmClient.LOADTYPE_REFRESH == loadType){
			sn = "";
		}
		lUSR1013_req.setReq_Body(new USR1013_Req.USR1013_Req_Body(sn,userId));
		FtkmClient.executeAsync(lUSR1013_req, new DefaultResponseListener<USR1013_Res>() {
			
			@Override
			protected void onSuccess(String string, Class<USR1013_Res> pClass) {
				final USR1013_Res lUSR1013_res= getResponse(string, pClass);
				if(invokeApiSuccess(lUSR1013_res)){
					// The list changes only inside the posted runnable, with its notify, so no layout sees
					// a change before it. The runnable also stops the indicator that matches loadType, as
					// onFinish does for a request that failed.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// A refresh replaces the list; load-more appends to it.
							if(loadType == FtkmClient.LOADTYPE_REFRESH){
								mItemsEntities.clear();
							}
							// Cursor advance: if the page holds items with sn values a, b, c, sn
							// becomes c and the next load-more starts after it. An empty or null
							// page leaves sn unchanged, and on load-more leaves the list unchanged
							// too.
							if(lUSR1013_res.getRes_Body().getItems()!= null && lUSR1013_res.getRes_Body().getItems().size() > 0){
								sn = lUSR1013_res.getRes_Body().getItems().get(lUSR1013_res.getRes_Body().getItems().size()-1).getSn();
								mItemsEntities.addAll(lUSR1013_res.getRes_Body().getItems());
							}
							mFriendPicAdapter.setItemsEntities(mItemsEntities);
							mFriendPicAdapter.notifyDataSetChanged();
							if(loadType == FtkmClient.LOADTYPE_REFRESH){
								mSwipeRefreshLayout.setRefreshing(false);
							}else if(loadType == FtkmClient.LOADTYPE_LOADMORE){
								mSwipeRefreshLayout.setLoadMore(false);
							}
						}
					});
				}
			}

			@Override
			protected void onFinish() {
				// Stops the indicator that matches loadType through the handler. This covers
				// replies that invokeApiSuccess rejects, where the success runnable is never
				// posted.
				super.onFinish();
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(loadType == FtkmClient.LOADTYPE_REFRESH){
							mSwipeRefreshLayout.setRefreshing(false);
						}else if(loadType == FtkmClient.LOADTYPE_LOADMORE){
							mSwipeRefreshLayout.setLoadMore(false);
						}
					}
				});
			}
		});
	}


	@Override
	public void onRefresh() {
		loadUserImgPackage(FtkmClient.LOADTYPE_REFRESH);
	}


	/**
	 * The pull and push distance and enable callbacks are required by the listener interfaces but
	 * need no action on this screen.
	 */
	@Override
	public void onPullDistance(int distance) {

	}


	@Override
	public void onPullEnable(boolean enable) {

	}
	
	
	@Override
	public void onLoadMore() {
		loadUserImgPackage(FtkmClient.LOADTYPE_LOADMORE);
	}


	@Override
	public void onPushDistance(int distance) {

	}
	
	@Override
	public void onPushEnable(boolean enable) {

	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		USR1020_Req lUSR1020_req = new USR1020_Req();
		// Requests the profile of userId. Nothing is posted when invokeApiSuccess rejects the
		// reply, so the views keep their previous text.
		lUSR1020_req.setReq_Body(new USR1020_Req.USR1020_Req_Body(userId));
		FtkmClient.executeAsync(lUSR1020_req, new DefaultResponseListener<USR1020_Res>() {
			
			@Override
			protected void onSuccess(String string, Class<USR1020_Res> pClass) {
				final USR1020_Res lUSR1020_res;
				lUSR1020_res = getResponse(string, pClass);
				if(invokeApiSuccess(lUSR1020_res)){
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							username.setText(lUSR1020_res.getRes_Body().getUserName());
							description.setText(lUSR1020_res.getRes_Body().getUserSign());
							tvLevel.setText(lUSR1020_res.getRes_Body().getUserLevel());
							tvFansNum.setText("粉丝数:"+lUSR1020_res.getRes_Body().getFansNum());
							tvAttentionNum.setText("关注数:"+lUSR1020_res.getRes_Body().getAttentionNum());
							// Stored for onClick, which uses it to choose between focus and
							// unfocus.
							isAttentioned = lUSR1020_res.getRes_Body().getIsAttentioned();
							LogUtil.d(TAG, "GlobalUser.INSTANCE.getUserId() : "+GlobalUser.INSTANCE.getUserId());
							// Hides and disables the follow button when the viewed profile is the
							// logged-in user, that is, both ids are non-empty and equal. Otherwise
							// it shows the button labelled as followed for "1" and as not followed
							// for any other value.
							if(!StringUtils.isEmpty(GlobalUser.INSTANCE.getUserId()) &&!StringUtils.isEmpty(lUSR1020_res.getRes_Body().getUserId()) && GlobalUser.INSTANCE.getUserId().equals(lUSR1020_res.getRes_Body().getUserId())){
								tvFocus.setVisibility(View.GONE);
								tvFocus.setEnabled(false);
							}else{
								if("1".equals(lUSR1020_res.getRes_Body().getIsAttentioned())){
									tvFocus.setText("已关注");
								}else{
									tvFocus.setText("未关注");
								}
								tvFocus.setVisibility(View.VISIBLE);
								tvFocus.setEnabled(true);
							}
							// The head image is requested last and is loaded into the circular
							// headpic view.
							loadIcon(lUSR1020_res.getRes_Body().getHeadImageUrl());
						}
					});
				}
			}
		});
	}


	@Override
	public void focus(final String userId) {
		// The request is sent only from the dialog's confirm listener; closing the dialog
		// otherwise sends nothing.
		Dialog dialog = DialogHelp.getConfirmDialog(this, "确定关注此人",new View.OnClickListener(){
			
					@Override
					public void onClick(View v) {
						try {
							FAN1002_Req lFAN1002_req = new FAN1002_Req();
							lFAN1002_req.setReq_Body(new FAN1002_Req.FAN1002_Req_Body(userId));
							FtkmClient.executeAsync(lFAN1002_req,new DefaultResponseListener<FAN1002_Res>() {
								@Override
								protected void onSuccess(String string, Class<FAN1002_Res> pClass) {
									final FAN1002_Res lFAN1002_res = getResponse(string, pClass);
									// Two checks: invokeApiSuccess on the reply, then isBizSuccess
									// on its result field, and either failing shows the generic
									// failure. On success the server's description is toasted and
									// the profile reloaded, which refreshes isAttentioned and the
									// button label.
									if (invokeApiSuccess(lFAN1002_res)) {
										if (isBizSuccess(lFAN1002_res.getRes_Body().getResult())) {
											showShortToast(lFAN1002_res.getRes_Body().getResultDesc());
											loadUserInfo();
										} else {
											showOptFailure();
										}
									} else {
										showOptFailure();
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		dialog.setTitle("提示");
		dialog.show();
	}

	@Override
	public void unfocus(final String userId) {
				// Same flow as focus, with a confirm dialog and a FAN1003 request to stop
				// following userId.
				Dialog dialog = DialogHelp.getConfirmDialog(this, "确定不再关注此人",new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					FAN1003_Req lFAN1003_req = new FAN1003_Req();
					lFAN1003_req.setReq_Body(new FAN1003_Req.FAN1003_Req_Body(userId));
					
					FtkmClient.executeAsync(lFAN1003_req,new DefaultResponseListener<FAN1003_Res>() {
						
						@Override
						protected void onSuccess(String string, Class<FAN1003_Res> pClass) {
							final FAN1003_Res lFAN1003_res = getResponse(string, pClass);
							if (invokeApiSuccess(lFAN1003_res)) {
								if (isBizSuccess(lFAN1003_res.getRes_Body().getResult())) {
									showShortToast(lFAN1003_res.getRes_Body().getResultDesc());
									// Reloading the profile is what turns the label back to not
									// followed; no local state is changed directly.
									loadUserInfo();
								} else {
									showOptFailure();
								}
							} else {
								showOptFailure();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dialog.setTitle("提示");
		dialog.show();
	}

}
