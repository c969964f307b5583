/*
 * Builds the signed USR1020 request, whose only body field is a user id, and ties it to
 * USR1020_Res for the reply.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1020_Req extends AbstractRequestMsg<USR1020_Res> {

    /**
     * Defaults to an empty body, so a request sent without setReq_Body or setUserId carries a null
     * userId.
     */
    private USR1020_Req_Body req_Body = new USR1020_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1020_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1020_Res> getResponseType() {
        return USR1020_Res.class;
    }

    @Override
    protected String makeSure() {
        // Same fixed "2" as the other request types shown here.
        return "2";
    }


    public static class USR1020_Req_Body implements IRequestBody {
        public USR1020_Req_Body() {

        }

        public USR1020_Req_Body(String pUserId) {
            userId = pUserId;
        }

        @Expose
        private String userId;
        
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
