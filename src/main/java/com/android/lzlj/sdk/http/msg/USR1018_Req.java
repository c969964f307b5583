/*
 * Request message sending an sn with a selection string and expecting a USR1018_Res. Like the
 * other request classes here, it requests signing and returns "2" from makeSure.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1018_Req extends AbstractRequestMsg<USR1018_Res> {
    /**
     * Non-null default body, so the setters can be used without calling setReq_Body.
     */
    private USR1018_Req_Body req_Body = new USR1018_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1018_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1018_Res> getResponseType() {
        return USR1018_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class USR1018_Req_Body implements IRequestBody {
        @Expose
        private String sn;
        /**
         * Passed through as one opaque string; this class neither splits nor checks it.
         */
        @Expose
        private String selectStr;

        public USR1018_Req_Body() {
        }

        /**
         * Takes sn first, then selectStr; both are strings, so swapped arguments still compile.
         */
        public USR1018_Req_Body(String pSn, String pSelectStr) {
            sn = pSn;
            selectStr = pSelectStr;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSelectStr(String selectStr) {
            this.selectStr = selectStr;
        }

        public String getSn() {
            return sn;
        }

        public String getSelectStr() {
            return selectStr;
        }
    }
}
