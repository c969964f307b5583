/*
 * Gives the absolute path of the app's internal files folder, taken from GlobalApp's instance.
 */
package com.android.lzlj.common;

public class MyApplication {

	/** The app's data folder, without a trailing '/'; the picture folders live under it. */
	public static String getSaveFilePath() {
		return GlobalApp.instance.getFilesDir().getAbsolutePath();
	}
}
