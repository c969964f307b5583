/*
 * Wraps the Android platform encoder for the http code.
 */
package com.android.lzlj.sdk.http.util;

public class Base64 {

	/** Standard Base64 without line breaks. */
	public static String encodeToString(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
