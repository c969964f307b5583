/*
 * Response model shaped like Entry: a result, a message, and a Data payload with a list of image
 * Items and an image count held as a string.
 */
package com.android.lzlj.ui.module.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageEntity {
	
	public String result;
	public String resultMsg;
	public Data data;
	
	public static class Data {
		public ArrayList<Item> imgList;
		public String imgCount;
		
		/**
		 * Only Item implements Serializable, so single items can travel in an Intent while the
		 * Data wrapper and ImageEntity cannot.
		 */
		public static class Item implements Serializable {
			public String adminNo;
			public String imgThumUrl;
			public String imgOldFileName;
			public String imgType;
			public String imgName;
			public String remark;
			public String imgFilePath;
			public String imgUrl;
			public String imgPackageNo;
			public String uploadTime;
			public String state;
			public String no;
			public String imgSize;
			public String imgNewFileName;
		}
	}
}
