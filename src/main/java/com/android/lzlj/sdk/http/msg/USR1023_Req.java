/*
 * Builds the signed USR1023 request carrying one pack id, with USR1023_Res as its reply type.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1023_Req extends AbstractRequestMsg<USR1023_Res> {

    private USR1023_Req_Body req_Body = new USR1023_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1023_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1023_Res> getResponseType() {
        return USR1023_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }


    /**
     * Unlike the other bodies here, it declares no constructors, so only the implicit no-argument
     * one exists and packId must be set through setPackId.
     */
    public static class USR1023_Req_Body implements IRequestBody {
        @Expose
        private String packId;

        public void setPackId(String packId) {
            this.packId = packId;
        }

        public String getPackId() {
            return packId;
        }
    }
}
