/*
 * Adds one overlay view to the window manager when asked and removes it in onDestroy. floatView
 * also serves as the flag that the overlay is showing, so repeated start requests never add a
 * second button.
 */
package com.android.lzlj.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.lzlj.R;
import com.android.lzlj.ui.activity.usercenter.PicActivity;

/**
 * Started by PicActivity's float toggle with "operation" 200: shows a small button over other apps
 * (QQ, WeChat) that brings PicActivity back with FromWhere=fromQQWX. Stopping the service removes
 * the button.
 */
public class FloatingWindowService extends Service {

	public static final int OPERATION_SHOW = 200;

	private WindowManager windowManager;
	private View floatView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or any operation other than 200 changes nothing, and another 200 while the
		// button is shown is ignored.
		if (intent != null && intent.getIntExtra("operation", 0) == OPERATION_SHOW && floatView == null) {
			showFloatView();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void showFloatView() {
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = LayoutInflater.from(this).inflate(R.layout.floating_window, null);
		floatView.findViewById(R.id.floating_window_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FloatingWindowService.this, PicActivity.class);
				intent.putExtra("FromWhere", "fromQQWX");
				// A service has no task of its own, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// From API 26, windows over other apps must use TYPE_APPLICATION_OVERLAY, and older
		// versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input keep going to the app
		// underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		windowManager.addView(floatView, params);
	}

	@Override
	public void onDestroy() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
		super.onDestroy();
	}
}
