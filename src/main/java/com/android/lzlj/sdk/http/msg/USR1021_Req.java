/*
 * Builds the signed USR1021 request, which sends a body with no fields of its own and reads its
 * reply into USR1021_Res.
 */
package com.android.lzlj.sdk.http.msg;

public class USR1021_Req extends AbstractRequestMsg<USR1021_Res> {

    private USR1021_Req_Body req_Body = new USR1021_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1021_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1021_Res> getResponseType() {
        return USR1021_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }


    /**
     * Declares no fields, so nothing of its own is serialized. It exists to satisfy the type that
     * getRequestBody returns.
     */
    public static class USR1021_Req_Body implements IRequestBody {
    }
}
