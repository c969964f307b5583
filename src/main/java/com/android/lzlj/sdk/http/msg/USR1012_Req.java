/*
 * Request message carrying two strings, skey and sid, in a body the base class reads through
 * getRequestBody. Signing is requested and the reply is typed as USR1012_Res.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1012_Req extends AbstractRequestMsg<USR1012_Res> {
    private USR1012_Req_Body req_Body = new USR1012_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1012_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1012_Res> getResponseType() {
        return USR1012_Res.class;
    }

    @Override
    protected String makeSure() {
        // Same constant as every other request class in this package.
        return "2";
    }

    /**
     * The no-argument constructor leaves both fields null. The two-argument one sets skey first
     * and sid second, so argument order matters.
     */
    public static class USR1012_Req_Body implements IRequestBody {
        @Expose
        private String skey;
        @Expose
        private String sid;

        public USR1012_Req_Body() {
        }

        public USR1012_Req_Body(String pSkey, String pSid) {
            skey = pSkey;
            sid = pSid;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSkey() {
            return skey;
        }

        public String getSid() {
            return sid;
        }
    }
}
