/*
 * Exposes only getters for the result and description; deserialisation fills the fields.
 */
package com.android.lzlj.sdk.http.msg;

/**
 * The business result of a reply body: result "0" is success, resultDesc the text to show.
 */
public abstract class AbstractResponseBody implements IResponseBody {

	private String result;

	private String resultDesc;

	public String getResult() {
		return result;
	}

	public String getResultDesc() {
		return resultDesc;
	}
}
