/*
 * The reply type for FAN1002_Req; its body adds no fields to AbstractResponseBody.
 */
package com.android.lzlj.sdk.http.msg;

public class FAN1002_Res extends AbstractResponseMsg<FAN1002_Res.FAN1002_Res_Body> {

	@Override
	protected Class<FAN1002_Res_Body> getResBodyType() {
		return FAN1002_Res_Body.class;
	}

	public static class FAN1002_Res_Body extends AbstractResponseBody {

	}

}
