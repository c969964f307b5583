/*
 * A signed request whose body carries one user sn. Its reply is parsed as FAN1000_Res, a list of
 * user entries.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class FAN1000_Req extends AbstractRequestMsg<FAN1000_Res> {

	/**
	 * The default body leaves sn null, and Gson by default omits null fields, so sn is missing
	 * from the sent JSON until setReq_Body supplies a filled body.
	 */
	private FAN1000_Req_Body req_Body = new FAN1000_Req_Body();

	@Override
	protected boolean needSign() {
		return true;
	}

	@Override
	protected IRequestBody getRequestBody() {
		return req_Body;
	}

	public void setReq_Body(FAN1000_Req_Body req_Body) {
		this.req_Body = req_Body;
	}

	public FAN1000_Req() {
		super();
	}

	@Override
	public Class<FAN1000_Res> getResponseType() {
		return FAN1000_Res.class;
	}

	@Override
	protected String makeSure() {
		return "2";
	}

	public static class FAN1000_Req_Body implements IRequestBody {

		@Expose
		private String sn;			//用户sn号码
		
		public FAN1000_Req_Body() {
		}
		
		public FAN1000_Req_Body( String pSn){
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
