/*
 * Sends HTTP debug and warning lines to LogUtil, under the tag HttpCommon unless the caller gives
 * one.
 */
package com.android.lzlj.sdk.http.util;

import com.android.lzlj.util.LogUtil;

public class HttpCommon {

	private static final String TAG = "HttpCommon";

	public static void debug(String msg) {
		LogUtil.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		LogUtil.d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		LogUtil.w(tag, msg);
	}
}
