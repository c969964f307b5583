/*
 * Small helpers for the screens: an SD-card check, toasts, timestamps for file names, the
 * placeholder picture and the screen size. Each passes straight to FileUtil, Toast,
 * SimpleDateFormat or ScreenUtils.
 */
package com.android.lzlj.util;

import android.content.Context;
import android.widget.Toast;

import com.android.lzlj.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	public static boolean isMountSdCard(Context context) {
		return FileUtil.hasSDCard();
	}

	public static void showToastString(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** e.g. 20240131235959; used in file names. */
	public static String getFormattedTimeString(Date date) {
		// A new formatter is made on each call, so concurrent callers share none; it uses the
		// device's default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}

	/** Shown while a picture loads or when it fails. */
	public static int getLoadingDrawable() {
		return R.drawable.empty_photo;
	}

	public static int getScreenWidth(Context context) {
		// Same value as ScreenUtils.getScreenWidth, the display width in pixels.
		return ScreenUtils.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return ScreenUtils.getScreenHeight(context);
	}
}
