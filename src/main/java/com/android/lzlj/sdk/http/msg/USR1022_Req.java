/*
 * Builds the signed USR1022 request, whose body holds a single sn value, and names USR1022_Res as
 * its reply type.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1022_Req extends AbstractRequestMsg<USR1022_Res> {

    /**
     * Created empty so the body exists before any setter runs. sn stays null until it is set
     * through the constructor or setSn.
     */
    private USR1022_Req_Body req_Body = new USR1022_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1022_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1022_Res> getResponseType() {
        return USR1022_Res.class;
    }

    @Override
    protected String makeSure() {
        // Fixed "2", as in the other request types here.
        return "2";
    }


    public static class USR1022_Req_Body implements IRequestBody {
        public USR1022_Req_Body() {
        }

        public USR1022_Req_Body(String pSn) {
            sn = pSn;
        }

        @Expose
        private String sn;

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSn() {
            return sn;
        }
    }
}
