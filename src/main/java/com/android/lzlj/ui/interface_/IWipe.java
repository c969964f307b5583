package com.android.lzlj.ui.interface_;

import android.graphics.Bitmap;

/**
 * The wipe screen's contract: view setup, a first-load check, and loading bitmaps from a path, a
 * resource or bytes.
 */
public interface IWipe {
	
	/**
	 * 初始化View
	 */
	void initView();
	
	/**
	 * 是否第一次加载
	 */
	boolean isFirstBlood();
	
	void showBootstrap();
	
	/**
	 * get local pic
	 */
	Bitmap getLocalPic(String picPath);
	
	/**
	 * get local res
	 */
 	Bitmap getLocalRes(int resId);
 	
 	/**
 	 * get pic from byte array
 	 */
 	Bitmap getBitMapFromByteArray(byte[] data);
}
