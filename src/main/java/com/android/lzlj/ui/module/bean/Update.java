/*
 * Serializable update-check response: a result, a message, and Data holding one UpdateBean whose
 * version name, url, urlBak, flag, description and size are all strings.
 */
package com.android.lzlj.ui.module.bean;

import java.io.Serializable;

public class Update implements Serializable{

	public String result;
	public String resultMsg;

	public Data data;

	public static class Data implements Serializable {
		public UpdateBean update;
		public static class UpdateBean implements Serializable {
			public String versionName;
			public String urlBak;
			public String flag;
			public String desc;
			public String size;
			public String url;
		}

	}

}
