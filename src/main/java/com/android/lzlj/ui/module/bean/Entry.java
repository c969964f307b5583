/*
 * Plain response model with public fields: a result, a message, and a Data payload that lists
 * image packages as Face items together with their count.
 */
package com.android.lzlj.ui.module.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Entry {
	
	public String result;
	public String resultMsg;
	public Data data;
	
	public static class Data {
		public ArrayList<Face> imgPackageList;

		public int imgPackageCount;

		/**
		 * Face is Serializable, so one package can be put into an Intent or Bundle.
		 */
		public static class Face implements Serializable {
			public int showImgCount;
			public int zipSize;
			public String zipPath;
			public String no;
			public String imgCount;
			public String remark;
			public String createTime;
			public String imgMaker;
			public String packageState;
			public String packageName;
			public String packDesc;
			public String zipUrl;
			public String showImg;
			public String lastAlertTime;
			public String firstThumPath;
			public int downloadCount;
			
			/**
			 * These three fields have defaults: a new Face starts with download state "0",
			 * progress "0" and download level 0 until something sets them.
			 */
			public String state = "0";// 下载状态
			public String fileProgress = "0";// 下载的文件百分比
			public int userDownloadLev = 0; //用户下载等级
		}

		
	}

	
}
