/*
 * Event holder; both codes default to 0, and the message and data default to empty strings.
 */
package com.android.lzlj.ui.module.bean;

public class Event {
	public int requestCode = 0;
	public int errCode = 0;
	public String errMsg = "";
	public Object data = "";
}
