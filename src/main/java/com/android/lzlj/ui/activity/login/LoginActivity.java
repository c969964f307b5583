/*
 * Signs the user in through a third-party platform with ShareSDK, then registers that identity
 * with the server in a USR2000 request and stores the returned session. A click initializes
 * ShareSDK and calls authorize, which asks the platform for the user's info. The results come back
 * through the PlatformActionListener callbacks. Cancel and error become handler messages that
 * handleMessage shows as toasts, while completion builds the request from the platform's stored
 * profile. On an accepted response the session is saved to shared preferences, FtkmClient and
 * GlobalUser, and the activity closes and opens PicActivity. The back button and the back key also
 * close it and open PicActivity.
 */
package com.android.lzlj.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR2000_Req;
import com.android.lzlj.sdk.http.msg.USR2000_Res;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.listener.OnLoginListener;
import com.android.lzlj.ui.net.IDataCallBack;
import com.android.lzlj.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录活动
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback, IDataCallBack {

	/*** 日志TAG标识 */
	private static final String TAG = LoginActivity.class.getSimpleName();

	/** 返回按键 */
	private ImageView btn_back;

	/** 新浪登录按钮 */
	private ImageView btn_sina;
	/** QQ登录按钮 */
	private ImageView btn_qq;
	/** 微信登录按钮 */
	private ImageView btn_wechat;

	private OnLoginListener signupListener;
	/**
	 * what codes that handleMessage switches on; they must stay distinct from each other.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Built with this activity as its Callback, so sent messages reach handleMessage. Network
	 * callbacks also post runnables through it to run on its looper.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btn_sina = (ImageView) findViewById(R.id.sina);
		btn_qq = (ImageView) findViewById(R.id.qq);
		btn_wechat = (ImageView) findViewById(R.id.wechat);
		btn_back = (ImageView) findViewById(R.id.back);
	}

	private void initData() {
		// Must run after initView, since the listeners are set on the views that initView looks
		// up.
		handler = new Handler(this);
		btn_sina.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		btn_wechat.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	public void setOnLoginListener(OnLoginListener l) {
		signupListener = l;

	}

	@Override
	public void onClick(View v) {
		// The SDK is initialized on every click, before any getPlatform call in the cases below.
		ShareSDK.initSDK(this);
		switch (v.getId()) {
		case R.id.back:
			finish();
			// Besides finishing itself, asks GlobalActivityManager to finish its tracked
			// LoginActivity instances, then opens PicActivity without the KEY_IS_OPEN_DRAW extra
			// that a successful login sets.
			GlobalActivityManager.getInstance()
					.finishActivity(LoginActivity.class);
			Intent lIntent = new Intent(this, PicActivity.class);
			startActivity(lIntent);

			break;
		case R.id.sina: {
			// 新浪微博
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(sina);
		}
			break;
		case R.id.wechat: {
			// 微信
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wechat);
		}
			break;
		case R.id.qq: {
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);
		}
			break;

		default:
			break;
		}

	}

	private void authorize(Platform plat) {
		plat.setPlatformActionListener(this);

		// 禁用SSO方式
		plat.SSOSetting(false);
		// A null account requests the authorized user's own info. Results therefore come back with
		// action ACTION_USER_INFOR, the only action the callbacks act on.
		plat.showUser(null);

	}

	public void onCancel(Platform platform, int action) {

		// Cancel is relayed through the handler, so the toast is shown from handleMessage rather
		// than from the SDK callback.
		if (action == Platform.ACTION_USER_INFOR) {

			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {

			PlatformDb platDB = platform.getDb();// 获取数平台数据DB
			String token = platDB.getToken();// 获取授权token
			String gender = platDB.getUserGender();
			String icon = platDB.getUserIcon();// 获取用户头像
			String userid = platDB.getUserId();// 获取用户id
			String name = platDB.getUserName();
			String description = "";
			LogUtil.i(
					TAG,
					"userid=" + userid + ";name=" + name + ";gender=" + gender
							+ ";description="
							+ description + ";icon=" + icon + ";thirdType="
							+ platDB.getPlatformNname());
			// Maps the platform gender to the server code: "m" gives "1", "fm" gives "2", and any
			// other value, for example "f" or "", gives "0".
			String pGender = "0";
			if (gender.equals("m")) {
				pGender="1";
			}else if(gender.equals("fm")){
				pGender="2";
			}
			final USR2000_Req lUSR2000_req = new USR2000_Req();
			// The request carries the platform user id, name, gender code, token, an empty
			// description, icon URL and platform name.
			lUSR2000_req.setReq_Body(new USR2000_Req.USR2000_Req_Body(userid, name, pGender, token,
					description, icon, platDB.getPlatformNname()));
			FtkmClient.executeAsync(lUSR2000_req,
					new DefaultResponseListener<USR2000_Res>() {

						@Override
						protected void onSuccess(String s,
								Class<USR2000_Res> pClass) {
							final USR2000_Res lUSR2000_res = getResponse(s,
									pClass);
							if (invokeApiSuccess(lUSR2000_res)) {
								// Everything after an accepted response runs in a posted runnable,
								// since it writes preferences, touches global state and finishes
								// the activity.
								handler.post(new Runnable() {

									@Override
									public void run() {
										// Each value is written with its own edit and commit.
										// commit writes synchronously, so the reads below already
										// see the new values.
										PreferenceManager
												.getDefaultSharedPreferences(
														LoginActivity.this)
												.edit()
												.putString("KEY_SESSIONID",
														lUSR2000_res
																.getRes_Body()
																.getSid())
												.commit();
										PreferenceManager
												.getDefaultSharedPreferences(
														LoginActivity.this)
												.edit()
												.putString("KEY_SESSIONKEY",
														lUSR2000_res
																.getRes_Body()
																.getSkey())
												.commit();
										FtkmClient.setSid(lUSR2000_res
												.getRes_Body().getSid());
										FtkmClient.setSkey(lUSR2000_res
												.getRes_Body().getSkey());

										// Read back only to log whether each value was stored as
										// non-empty; the values themselves are never logged.
										String sessionId = PreferenceManager
												.getDefaultSharedPreferences(
														LoginActivity.this)
												.getString("KEY_SESSIONID",
														"");
										String sessionKey = PreferenceManager
												.getDefaultSharedPreferences(
														LoginActivity.this)
												.getString("KEY_SESSIONKEY",
														"");
										LogUtil.d(TAG, "sessionId saved : "
												+ !sessionId.isEmpty());
										LogUtil.d(TAG, "sessionKey saved : "
												+ !sessionKey.isEmpty());
										
										// GlobalUser receives the same session id and key plus
										// every profile field of the response body.
										GlobalUser.INSTANCE.setSid(lUSR2000_res
												.getRes_Body().getSid());
										GlobalUser.INSTANCE.setSkey(lUSR2000_res
												.getRes_Body().getSkey());
										GlobalUser.INSTANCE.setAttentionNum(lUSR2000_res.getRes_Body().getAttentionNum());
										GlobalUser.INSTANCE.setUserPoints(lUSR2000_res.getRes_Body().getUserPoints());
										GlobalUser.INSTANCE.setUserLevel(lUSR2000_res.getRes_Body().getUserLevel());
										GlobalUser.INSTANCE.setFansNum(lUSR2000_res.getRes_Body().getFansNum());
										GlobalUser.INSTANCE.setGender(lUSR2000_res.getRes_Body().getGender());
										GlobalUser.INSTANCE.setUserSign(lUSR2000_res.getRes_Body().getUserSign());
										GlobalUser.INSTANCE.setHeadImageUrl(lUSR2000_res.getRes_Body().getHeadImageUrl());
										GlobalUser.INSTANCE.setUserName(lUSR2000_res.getRes_Body().getUserName());
										GlobalUser.INSTANCE.setUserId(lUSR2000_res.getRes_Body().getUserId());
										GlobalUser.INSTANCE.setIsReportedToday(lUSR2000_res.getRes_Body().getIsReportedToday());
										GlobalUser.INSTANCE.setUserLevelNext(lUSR2000_res.getRes_Body().getUserLevelNext());
										GlobalUser.INSTANCE.setUserPointsNext(lUSR2000_res.getRes_Body().getUserPointsNext());
					
										// 退出当前页面
										finish();
										// Opens PicActivity with KEY_IS_OPEN_DRAW set to true,
										// which distinguishes a completed login from leaving with
										// back.
										Intent intent = new Intent();
										intent.setClass(LoginActivity.this,
												PicActivity.class);
										intent.putExtra("KEY_IS_OPEN_DRAW",
												true);
										startActivity(intent);
									}
								});
							}
						}
					});
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for every action, while only the user-info action triggers a
		// toast.
		t.printStackTrace();
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消授权
			showShortToast("授权取消");
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			showShortToast("授权失败");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			showShortToast("授权成功");
			// Expects obj to be an Object array of {platform name, result map}; the map's entries
			// are concatenated into one string only for logging.
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			// 处理成功得到用户信息
			String userName = "";
			for (Map.Entry<String, Object> entry : res.entrySet()) {
				userName += entry.toString();
			}

			LogUtil.i(TAG, userName);
		}
			break;
		default:
			break;
		}
		// Returning false lets the Handler go on to its own handleMessage after this one.
		return false;
	}

	@Override
	public void handleServiceResult(int requestCode, int errCode, Object data,
			Bundle session) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back button. Returning true consumes the event, so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			GlobalActivityManager.getInstance()
					.finishActivity(LoginActivity.class);
			Intent lIntent = new Intent(this, PicActivity.class);
			startActivity(lIntent);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
