/*
 * FragmentActivity base that registers itself with GlobalActivityManager on creation and gives
 * subclasses helpers: injection of views into InjectView fields, result-code checks for API
 * responses, toasts posted through a shared static Handler, progress dialogs and a network check.
 * invokeApiSuccess treats result "0" as success and otherwise hands the response to
 * invokeApiFailure, which picks a toast by result code and, for "-6", clears GlobalUser and opens
 * LoginActivity. Only onCreate(Bundle, int) removes the title bar, sets the layout and injects
 * views; the one-argument onCreate only registers the activity.
 */
package com.android.lzlj.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.AbstractResponseMsg;
import com.android.lzlj.sdk.http.msg.IRequestMsg;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.InjectView;
import com.android.lzlj.util.NetworkUtil;
import com.android.lzlj.util.StringUtil;

import java.lang.reflect.Field;

public class BaseActivity extends FragmentActivity {
	/**
	 * Runtime class name of the concrete subclass, not of BaseActivity.
	 */
	protected String TAG = getClass().getName();
	/**
	 * Static, so one Handler is shared by every instance; it binds to the Looper of the thread
	 * that initializes the class, and the toast helpers post their work to it.
	 */
	protected static Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalActivityManager.getInstance().addActivity(this);
	}
	/**
	 * 无标题栏地加载布局并注入控件
	 * @param savedInstanceState
	 * @param resId 布局的资源id
	 */
	protected void onCreate(Bundle savedInstanceState,int resId) {
		super.onCreate(savedInstanceState);
		GlobalActivityManager.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView; Android rejects a feature request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(resId);
		// Injection runs after setContentView so findViewById can resolve the ids; a reflection
		// failure is only printed and leaves the remaining fields unset.
		try {
			// 注入控件
			this.autoInject(this);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 自动注入
	 * 
	 * @param activity
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public void autoInject(Activity activity) throws IllegalAccessException,
			IllegalArgumentException {
		// Fields come from this object's runtime class, and getDeclaredFields excludes inherited
		// fields, so annotated fields declared in a superclass are not injected. field.set needs
		// the activity argument to be an instance of that class, or it throws
		// IllegalArgumentException.
		Class<? extends Activity> clazz = this.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (field.isAnnotationPresent(InjectView.class)) {
				InjectView inject = field.getAnnotation(InjectView.class);
				int id = inject.id();
				// An id of 0 or below leaves the field untouched; a positive id missing from the
				// layout sets the field to null.
				if (id > 0) {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(id));
				}
			}
		}
	}
	
	public boolean isBizSuccess(String result){
		return "0".equals(result);
	}

	/**
	 * Example: result "0" returns true with no toast; a null response or result "-5" calls
	 * invokeApiFailure, which shows a toast, and returns false.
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

	/**
	 * "-2" shows nothing; "-6" shows login_timeout, clears GlobalUser and opens LoginActivity;
	 * "-4" and "-1" both show system_maintenance; "-5" shows server_busy; any other code, or a
	 * null response, shows the generic failure text.
	 */
	public <T> void invokeApiFailure(AbstractResponseMsg<T> res) {
		if (res != null) {
			if (!"-2".equals(res.getResult())) {
				if ("-6".equals(res.getResult())) {
					showShortToast(R.string.login_timeout);
					GlobalUser.INSTANCE.clean();
					go2Login();
				} else if ("-4".equals(res.getResult())) {
					showShortToast(R.string.system_maintenance);
				} else if ("-5".equals(res.getResult())) {
					showShortToast(R.string.server_busy);
				} else if ("-1".equals(res.getResult())) {
					showShortToast(R.string.system_maintenance);
				} else {
					showShortToast("操作失败");
				}
			}
		} else {
			showShortToast("操作失败");
		}
	}
	
	protected void go2Login(){
		Intent login = new Intent();
    	login.setClass(this, LoginActivity.class);
    	startActivity(login);
	}

	private Toast getToast(String text, int duration) {
		return Toast.makeText(this, text, duration);
	}

	private Toast getToast(int resId, int duration) {
		return getToast(getString(resId), duration);
	}

	/**
	 * The Toast is built inside the posted Runnable, so the string lookup and Toast.makeText run
	 * on the Handler's thread rather than the caller's.
	 */
	protected void showShortToast(final int resId) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				getToast(resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showShortToast(final String text) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				getToast(text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showOptSuccess() {
		showShortToast(R.string.opt_success);
	}

	protected void showOptFailure() {
		showShortToast(R.string.opt_failure);
	}

	protected void showQuerySuccess() {
		showShortToast(R.string.query_success);
	}

	protected void showQueryFailure() {
		showShortToast(R.string.query_failure);
	}
	
	
	/**
	 * Each call creates a new dialog that nothing here keeps; the caller owns it and passes it
	 * back to closeLoading.
	 */
	protected CustomProgressDialog openLoading(){
		CustomProgressDialog mCustomProgressDialog = new CustomProgressDialog(this);
		mCustomProgressDialog.show();
		return mCustomProgressDialog;
	}

	/**
	 * Does nothing for null or an already hidden dialog, so calling it twice is harmless.
	 */
	protected void closeLoading(CustomProgressDialog mCustomProgressDialog){
		if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
			mCustomProgressDialog.dismiss();
		}
	}
	
	/**
	 * An empty content, as judged by StringUtil.isEmpty, selects the one-argument constructor; any
	 * other text is handed to the dialog.
	 */
	protected CustomProgressDialog openLoading(String content){
		CustomProgressDialog mCustomProgressDialog = null;
		if(StringUtil.isEmpty(content)){
			mCustomProgressDialog = new CustomProgressDialog(BaseActivity.this);
        }else{
        	mCustomProgressDialog = new CustomProgressDialog(BaseActivity.this,content);
        }
        
		mCustomProgressDialog.show();
		return mCustomProgressDialog;
	}

	public boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(this);
	}

	public void netWorkError() {
		showShortToast(getString(R.string.network_error));
	}

	/**
	 * showLoadingDialog is called before the request is handed to FtkmClient.executeAsync together
	 * with the listener.
	 */
	public <T> void invokeApiAsync(IRequestMsg<T> requestMsg,
            final FtkmClient.ResponseListener<T> listener) {
		showLoadingDialog();
		FtkmClient.executeAsync(requestMsg, listener);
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
	

	/**
	 * Inner, non-static class: each listener holds a reference to the enclosing activity. onFinish
	 * and onFailure get empty bodies, so subclasses need not supply them.
	 */
	public abstract class DefaultResponseListener<T> extends
			FtkmClient.ResponseListener<T> {

		@Override
		protected void onFinish() {

		}

		@Override
		protected void onFailure() {
		}
	}
}
