/*
 * Delegates to StringUtil.isEmpty, so both answers always agree.
 */
package com.android.lzlj.util;

/**
 * Same as StringUtil, under the name the screens use.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return StringUtil.isEmpty(s);
	}
}
