/*
 * Activity base beneath AbstractBaseUi with helpers for FtkmClient API calls, toasts, fixed
 * sleeps, a back-key exit dialog, a bottom popup window and header title and back button wiring.
 * API helpers come in pairs, with or without showLoadingDialog, and use executeAsync,
 * executeAsyncCache or executeSync. Toast helpers first check AppUtil.isTopRunning and then either
 * post to the static Handler or show at once. Each instance builds its own thread pool and
 * scheduled executor sized by THREADPOOLSIZE, while dialog_loading, isShowingDialog and the
 * Handler are static and shared by every instance.
 */
package com.android.lzlj.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.AbstractResponseMsg;
import com.android.lzlj.sdk.http.msg.IRequestMsg;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.util.AppUtil;
import com.android.lzlj.util.NetworkUtil;
import com.android.lzlj.util.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class BaseUi extends Activity {
	private static final String TAG = "BaseUi";
	/**
	 * Used by the Runnable posted from closeLoadingDialog as the context for AppUtil.isTopRunning.
	 */
	private Context context = this;

	/**
	 * Static, so a single loading-dialog slot is shared by all BaseUi instances, and
	 * closeLoadingDialog from any of them dismisses it.
	 */
	private static Dialog dialog_loading;
	protected static Handler handler = new Handler();

	/**
	 * Two or fewer processors give that same count, more give one extra thread. Example: 2
	 * processors give 2 threads, 4 processors give 5.
	 */
	private static final int THREADPOOLSIZE = Runtime.getRuntime().availableProcessors()<=2 ? Runtime.getRuntime().availableProcessors():Runtime.getRuntime().availableProcessors()+1;
	/**
	 * Both executors are created anew for each activity instance when its fields are initialized.
	 */
	protected ExecutorService executorService = Executors
			.newFixedThreadPool(THREADPOOLSIZE);
	protected ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(
			THREADPOOLSIZE);

	private static transient boolean isShowingDialog = false;
	/**
	 * Set by setShowExitWindow; while true, onKeyDown consumes the back key and shows the exit
	 * dialog.
	 */
	protected boolean isShowExitWindow = false;
	protected boolean showTip = false;

	public boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	public void netWorkError() {
		showShortToast(getString(R.string.network_error));
	}

	public <T> void invokeApiAsync(IRequestMsg<T> requestMsg,
			final FtkmClient.ResponseListener<T> listener) {
		showLoadingDialog();
		FtkmClient.executeAsync(requestMsg, listener);
	}

	public <T> void invokeApiAsyncNoLoading(IRequestMsg<T> requestMsg,
			final FtkmClient.ResponseListener<T> listener) {
		FtkmClient.executeAsync(requestMsg, listener);
	}

	public <T> void invokeApiAsyncSDKCache(IRequestMsg<T> requestMsg,
			final FtkmClient.ResponseListener<T> listener) {
		showLoadingDialog();
		FtkmClient.executeAsyncCache(requestMsg, listener);
	}

	public <T> void invokeApiAsyncSDKCacheNoLoading(IRequestMsg<T> requestMsg,
			final FtkmClient.ResponseListener<T> listener) {
		FtkmClient.executeAsyncCache(requestMsg, listener);
	}

	/**
	 * An exception from executeSync is printed and swallowed, so a failed call returns null
	 * instead of throwing; closeLoadingDialog runs in the finally on both paths.
	 */
	public <T> T invokeApiSync(IRequestMsg<T> requestMsg) throws Exception {
		T result = null;
		try {
			showLoadingDialog();
			result = FtkmClient.executeSync(requestMsg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeLoadingDialog();
		}
		return result;
	}

	/**
	 * Unlike invokeApiSync, exceptions from executeSync reach the caller, and no loading dialog is
	 * shown or closed.
	 */
	public <T> T invokeApiSyncNoLoading(IRequestMsg<T> requestMsg)
			throws Exception {
		T response = FtkmClient.executeSync(requestMsg);
		return response;
	}

	public static interface DialogOkHandler {
		public void clickOk(String title, String content);
	}

	public abstract class DefaultResponseListener<T> extends
			FtkmClient.ResponseListener<T> {

		@Override
		protected void onFinish() {

			// Posting means closeLoadingDialog's own Runnable runs on the Handler's thread,
			// whichever thread calls onFinish.
			handler.post(new Runnable() {
				@Override
				public void run() {
					closeLoadingDialog();
				}

			});
		}
	}

	public static interface LoadCompleteHandler<T> {
		public void loadComplete(T data);
	}

	/**
	 * Only result "0" counts as success; any other result, or a null response, goes to
	 * invokeApiFailure and returns false.
	 */
	public <T> boolean invokeApiSuccess(AbstractResponseMsg<T> res) {
		boolean success = false;
		if (res != null && "0".equals(res.getResult())) {
			success = true;

		} else {
			invokeApiFailure(res);
			success = false;
		}
		return success;
	}

	public <T> void invokeApiFailure(AbstractResponseMsg<T> res) {
		// A null response and result "-2" are ignored; only "-6" leads to an action, starting
		// LoginActivity, and the other codes pass through without effect.
		if (res != null && !"-2".equals(res.getResult())) {
			if ("-6".equals(res.getResult())) {
				go2Login();
			} else if ("-4".equals(res.getResult())) {
			} else if ("-5".equals(res.getResult())) {
			} else if ("-1".equals(res.getResult())) {
			} else if ("-3".equals(res.getResult())) {
			} else {
			}
		}
	}

	/**
	 * Delegates to cleanSession, which does nothing in this class and can be overridden by
	 * subclasses.
	 */
	public void logout() {
		cleanSession();
	}

	protected void cleanSession() {
	}

	private void go2Login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	public void showLoadingDialog() {
		try {
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, this);
		}
	}

	public void closeLoadingDialog() {
		try {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The top-of-stack check runs when the Runnable executes, not when
					// closeLoadingDialog is called; if the activity is no longer on top, the
					// dialog is left showing.
					if (AppUtil.isTopRunning(context)) {
						if (dialog_loading != null && dialog_loading.isShowing()) {
							dialog_loading.dismiss();
							GlobalLog.d(TAG, "closeLoadingDialog");
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Toast getToast(String text, int duration) {
		return Toast.makeText(this, text, duration);
	}

	private Toast getToast(int resId, int duration) {
		return getToast(getString(resId), duration);
	}

	/**
	 * The isTopRunning check happens before posting, so a toast queued while the activity is on
	 * top is still shown if the activity leaves the top before the Runnable runs.
	 */
	protected void showShortToast(final int resId) {
		if (AppUtil.isTopRunning(this)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					getToast(resId, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void showShortToast(final String text) {
		if (AppUtil.isTopRunning(this)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					getToast(text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The _nohandler variants build and show the toast on the calling thread, which therefore
	 * needs a Looper for Toast.makeText to work.
	 */
	protected void showShortToast_nohandler(final int resId) {
		if (AppUtil.isTopRunning(this)) {
			getToast(resId, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showShortToast_nohandler(final String text) {
		if (AppUtil.isTopRunning(this)) {
			getToast(text, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showLongToast(final int resId) {
		if (AppUtil.isTopRunning(this)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					getToast(resId, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	protected void showLongToast(final String text) {
		if (AppUtil.isTopRunning(this)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					getToast(text, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	protected void showLongToast_nohandler(final int resId) {
		if (AppUtil.isTopRunning(this)) {
			getToast(resId, Toast.LENGTH_LONG).show();
		}
	}

	protected void showLongToast_nohandler(final String text) {
		if (AppUtil.isTopRunning(this)) {
			getToast(text, Toast.LENGTH_LONG).show();
		}
	}

	protected void showQueryFailure() {
		showShortToast(R.string.query_failure);
	}

	/**
	 * Blocks the calling thread for the given milliseconds; an interrupt ends the sleep early, is
	 * only printed, and the method returns normally.
	 */
	private void waitTimeSync(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixed delays: 2000 ms here, and 1000, 500 and 1500 ms in the helpers below.
	 */
	protected void waitTwoSeconds() {
		waitTimeSync(2000);
	}

	protected void waitOneSeconds() {
		waitTimeSync(1000);
	}

	protected void waitHalfSeconds() {
		waitTimeSync(500);
	}

	protected void waitOnePointFiveSeconds() {
		waitTimeSync(1500);
	}


	/** 是否显示退出对话框 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		/** 当点击返回键 **/
		if (isShowExitWindow && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			AppUtil.showExitDialog(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/** 设置是否显示 **/
	protected void setShowExitWindow() {
		this.isShowExitWindow = true;
	}

	protected PopupWindow showNumView(View parent, View contentView) {
		PopupWindow popWindow = null;
		try {
			// 构造函数的第二个参数与第三个参数分别指定PopupWindow的宽和高
			popWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, 260, true);

			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(true);
			// 一定要给一个背景 之后的setOutsideTouchable方法才会有效
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			GlobalLog.d(TAG, "location[0] : " + location[0]);
			GlobalLog.d(TAG, "location[1] : " + location[1]);
			// These getters return the values passed to the constructor, so the log shows
			// MATCH_PARENT's -1 for width and 260 for height, not measured sizes.
			int popupWidth = popWindow.getWidth();
			int popupHeight = popWindow.getHeight();
			GlobalLog.d(TAG, "popupWidth : " + popupWidth);
			GlobalLog.d(TAG, "popupHeight : " + popupHeight);
			// With Gravity.BOTTOM the y offset counts up from the bottom edge; here it is the
			// parent's on-screen top minus 1500.
			popWindow.showAtLocation(parent, Gravity.BOTTOM, 0,
					location[1] - 1500);
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure the method returns null if construction failed, or the popup as
			// built so far, so callers have to check for null.
			GlobalException.proxy.handle(e);
		}
		return popWindow;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dismissal is posted, so it runs on a later turn of the Handler, after this activity
		// has been destroyed.
		closeLoadingDialog();
	}
	
	/**
	 * 自定义的标题的id使用的是 header_title
	 * @param resid 标题的资源id
	 */
	public void setHeaderTitle(int resid){
		// A layout without a header_title view leaves the title unchanged instead of failing.
		TextView title = (TextView)findViewById(R.id.header_title);
		if(title != null){
			title.setText(resid);
		}
	}
	
	public void setBackLinstener(View.OnClickListener clickListener){
		ImageButton back = (ImageButton)findViewById(R.id.btn_back);
		if(back != null){
			back.setOnClickListener(clickListener);
		}
	}
	
	/**
	 * The listener is attached only if the current layout contains btn_back.
	 */
	protected void setDefaultBackLinstener(){
		setBackLinstener(new DefautlBackClickLinstener());
	}

	TextView tv_title_tip, tv_content_tip;
	private Dialog tipDialog;

	public void showDialog(String title, String content, DialogOkHandler dialogOkHandler) {
	}
	
	private class DefautlBackClickLinstener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Because it switches on the view id, the listener finishes the activity only for
			// btn_back clicks and ignores any other view it is set on.
			switch(v.getId()){
			case R.id.btn_back:
				finish();
				break;
			}
		}
		
	}
	
	/**
	 * Each call creates a separate dialog that is not stored in dialog_loading, so
	 * closeLoadingDialog cannot dismiss it; the caller must dismiss the returned instance.
	 */
	protected CustomProgressDialog openLoading(){
		CustomProgressDialog mCustomProgressDialog = new CustomProgressDialog(this);
		mCustomProgressDialog.show();
		return mCustomProgressDialog;
	}
	
	protected CustomProgressDialog openLoading(String content){
		CustomProgressDialog mCustomProgressDialog = null;
		// An empty content, as judged by StringUtil.isEmpty, selects the one-argument constructor;
		// otherwise the text is given to the dialog.
		if(StringUtil.isEmpty(content)){
			mCustomProgressDialog = new CustomProgressDialog(this);
        }else{
        	mCustomProgressDialog = new CustomProgressDialog(this,content);
        }
        
		mCustomProgressDialog.show();
		return mCustomProgressDialog;
	}

}
