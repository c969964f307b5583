/*
 * Carries four values in through setters; nothing in the class reads them back.
 */
package com.android.lzlj.ui.module.bean;

public class DuitangInfo {
	private String albid;
	private String isrc;
	private String msg;
	private int height;

	public void setAlbid(String albid) {
		this.albid = albid;
	}

	public void setIsrc(String isrc) {
		this.isrc = isrc;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
