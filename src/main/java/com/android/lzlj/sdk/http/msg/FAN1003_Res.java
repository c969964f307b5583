/*
 * The reply type for FAN1003_Req; its body declares nothing beyond AbstractResponseBody.
 */
package com.android.lzlj.sdk.http.msg;

public class FAN1003_Res extends AbstractResponseMsg<FAN1003_Res.FAN1003_Res_Body> {

	@Override
	protected Class<FAN1003_Res_Body> getResBodyType() {
		return FAN1003_Res_Body.class;
	}

	public static class FAN1003_Res_Body extends AbstractResponseBody {

	}

}
