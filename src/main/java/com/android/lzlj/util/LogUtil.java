/*
 * Each method forwards to the matching android.util.Log call only when the debug flag is on.
 * String.valueOf turns a null message into the text null.
 */
package com.android.lzlj.util;

import android.util.Log;

import com.android.lzlj.common.GlobalConstants;

/**
 * The app's log (common.GlobalLog writes through it). Silent unless GlobalConstants.CONFIG.IS_DEBUG.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (GlobalConstants.CONFIG.IS_DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (GlobalConstants.CONFIG.IS_DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (GlobalConstants.CONFIG.IS_DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (GlobalConstants.CONFIG.IS_DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
