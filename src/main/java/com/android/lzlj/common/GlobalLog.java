/*
 * Passes debug, error and warning lines to LogUtil unchanged, with the caller's tag.
 */
package com.android.lzlj.common;

import com.android.lzlj.util.LogUtil;

/**
 * Same log as util.LogUtil, under the name the common and base classes use.
 */
public class GlobalLog {

	public static void d(String tag, String msg) {
		LogUtil.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		LogUtil.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		LogUtil.w(tag, msg);
	}
}
