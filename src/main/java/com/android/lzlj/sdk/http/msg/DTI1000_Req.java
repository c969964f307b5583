/*
 * A signed request with an empty body, whose reply is parsed as DTI1000_Res.
 */
package com.android.lzlj.sdk.http.msg;

/*
 * 获取左图包
 */
public class DTI1000_Req extends AbstractRequestMsg<DTI1000_Res> {
	
	/**
	 * The body starts out as an empty instance, so the request can be sent without ever calling
	 * setReq_Body.
	 */
	private DTI1000_Req_Body req_Body = new DTI1000_Req_Body();
	
	@Override
	protected boolean needSign() {
		return true;
	}

	@Override
	protected IRequestBody getRequestBody() {
		return req_Body;
	}

	public void setReq_Body(DTI1000_Req_Body req_Body) {
		this.req_Body = req_Body;
	}

	public DTI1000_Req() {
		super();
	}
	
	@Override
	public Class<DTI1000_Res> getResponseType() {
		return DTI1000_Res.class;
	}

	@Override
	protected String makeSure() {
		return "2" ;
	}
	
	public static class DTI1000_Req_Body implements IRequestBody {
		
	}
}
