/*
 * Request message sending an sn and a user id, expecting a USR1013_Res that lists items in reply.
 * Signing is requested and the body is exposed to the base class through getRequestBody.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1013_Req extends AbstractRequestMsg<USR1013_Res> {
    /**
     * Non-null default, so the body can be filled through its setters without calling setReq_Body.
     */
    private USR1013_Req_Body req_Body = new USR1013_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1013_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1013_Res> getResponseType() {
        return USR1013_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class USR1013_Req_Body implements IRequestBody {
        @Expose
        private String sn;
        @Expose
        private String userId;

        /**
         * Takes sn first and userId second; swapping them still compiles because both are strings.
         */
        public USR1013_Req_Body(String pSn, String pUserId) {
            sn = pSn;
            userId = pUserId;
        }

        public USR1013_Req_Body() {
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSn() {
            return sn;
        }

        public String getUserId() {
            return userId;
        }
    }
}
