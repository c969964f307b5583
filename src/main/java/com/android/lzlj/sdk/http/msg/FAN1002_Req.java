/*
 * A signed request that sends one user id and expects FAN1002_Res. That reply body adds no fields,
 * so only what AbstractResponseBody holds comes back.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class FAN1002_Req extends AbstractRequestMsg<FAN1002_Res> {

	/**
	 * userId is null until a body is supplied, either through setReq_Body or by building
	 * FAN1002_Req_Body with the id in its constructor.
	 */
	private FAN1002_Req_Body req_Body = new FAN1002_Req_Body();

	@Override
	protected boolean needSign() {
		return true;
	}

	@Override
	protected IRequestBody getRequestBody() {
		return req_Body;
	}

	public void setReq_Body(FAN1002_Req_Body req_Body) {
		this.req_Body = req_Body;
	}

	public FAN1002_Req() {
		super();
	}

	@Override
	public Class<FAN1002_Res> getResponseType() {
		return FAN1002_Res.class;
	}

	@Override
	protected String makeSure() {
		return "2";
	}
	public static class FAN1002_Req_Body implements IRequestBody {

		@Expose
		private String userId;		//用户id
		
		public FAN1002_Req_Body() {
		}
		
		public FAN1002_Req_Body( String pUserId){
			userId =  pUserId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getUserId() {
			return userId;
		}
	}
}
