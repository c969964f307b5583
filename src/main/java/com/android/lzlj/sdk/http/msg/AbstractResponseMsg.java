/*
 * Gives every reply the result, resultDesc and body fields that the parser fills, and subclasses
 * name the body class.
 */
package com.android.lzlj.sdk.http.msg;

/**
 * Base of every reply: {"result":..,"resultDesc":..,"res_Body":{..}}. result "0" is success.
 */
public abstract class AbstractResponseMsg<T> implements IResponseMsg<T> {

	private String result;

	private String resultDesc;

	private T res_Body;

	protected abstract Class<T> getResBodyType();

	public String getResult() {
		return result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	/**
	 * An empty body of getResBodyType when the reply has none, so callers may read it unchecked.
	 */
	@Override
	public T getRes_Body() {
		if (res_Body == null) {
			try {
				// This needs a no-argument constructor on the body class; if creating one fails,
				// the trace is printed and null is returned.
				res_Body = getResBodyType().getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res_Body;
	}
}
