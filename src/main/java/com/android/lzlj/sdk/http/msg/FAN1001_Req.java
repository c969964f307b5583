/*
 * A signed request that sends one user sn and expects FAN1001_Res. Apart from those types, it is
 * built the same way as FAN1000_Req.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class FAN1001_Req extends AbstractRequestMsg<FAN1001_Res> {

	private FAN1001_Req_Body req_Body = new FAN1001_Req_Body();

	@Override
	protected boolean needSign() {
		return true;
	}

	@Override
	protected IRequestBody getRequestBody() {
		return req_Body;
	}

	public void setReq_Body(FAN1001_Req_Body req_Body) {
		this.req_Body = req_Body;
	}

	public FAN1001_Req() {
		super();
	}

	@Override
	public Class<FAN1001_Res> getResponseType() {
		return FAN1001_Res.class;
	}
	
	@Override
	protected String makeSure() {
		return "2";
	}

	public static class FAN1001_Req_Body implements IRequestBody {

		@Expose
		private String sn;			//用户sn号
		
		public FAN1001_Req_Body() {
		}
		
		/**
		 * Setting sn in the constructor lets a filled body be created in one step and handed to
		 * setReq_Body.
		 */
		public FAN1001_Req_Body( String pSn){
			sn =  pSn;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}
		public String getSn() {
			return sn;
		}
	}
}
