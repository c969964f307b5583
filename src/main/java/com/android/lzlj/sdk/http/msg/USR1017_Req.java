/*
 * Request message that sends one sn value and expects USR1017_Res, a list of pack items, in
 * return. Signing is requested.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1017_Req extends AbstractRequestMsg<USR1017_Res> {
    /**
     * Created up front so getRequestBody never returns null unless setReq_Body is given null.
     */
    private USR1017_Req_Body req_Body = new USR1017_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1017_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1017_Res> getResponseType() {
        return USR1017_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class USR1017_Req_Body implements IRequestBody {
        @Expose
        private String sn;

        /**
         * Convenience constructor; the no-argument one leaves sn null until setSn is called.
         */
        public USR1017_Req_Body(String pSn) {
            sn = pSn;
        }

        public USR1017_Req_Body() {
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSn() {
            return sn;
        }
    }
}
