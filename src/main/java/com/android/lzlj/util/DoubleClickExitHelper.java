/*
 * Tracks one back press in mWaiting. The first press shows a toast and starts a 2-second timer
 * that clears the flag. A second press before then cancels the timer and the toast and finishes
 * the activity.
 */
package com.android.lzlj.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 双击返回键退出：第一次按返回键提示，2秒内再按一次关闭界面。
 */
public class DoubleClickExitHelper {

	private static final long WAIT = 2000;

	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mWaiting;
	private Toast mToast;
	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			mWaiting = false;
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys return false so the caller handles them as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (mWaiting) {
			mHandler.removeCallbacks(mTimeout);
			mToast.cancel();
			mActivity.finish();
		} else {
			mWaiting = true;
			mToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
			mToast.show();
			mHandler.postDelayed(mTimeout, WAIT);
		}
		return true;
	}
}
