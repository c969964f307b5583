package com.android.lzlj.ui.net;

import android.os.Bundle;

/**
 * Receives the outcome of a finished request, keyed by the request code the caller supplied.
 */
public interface IDataCallBack {

	/**
	 * 处理网络响应
	 * 
	 * @param requestCode
	 *            请求码
	 * @param statusCode
	 *            响应码
	 * @param result
	 *            响应对象
	 */
	public void handleServiceResult(int requestCode, int statusCode,
			Object result,Bundle bundle);

}
