/*
 * Signed request answered by TAG1000_Res, whose reply groups image tags. The body holds only an
 * sn, which can be set through either constructor or the setter.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class TAG1000_Req extends AbstractRequestMsg<TAG1000_Res> {

    public static class TAG1000_Req_Body implements IRequestBody {

        @Expose
        private String sn;

        public TAG1000_Req_Body() {
        }

        public TAG1000_Req_Body(String pSn) {
            this.sn = pSn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSn() {
            return sn;
        }
    }

    /**
     * Empty default body, so a request sent without setReq_Body carries a null sn.
     */
    private TAG1000_Req_Body req_Body = new TAG1000_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(TAG1000_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<TAG1000_Res> getResponseType() {
        // Class token for TAG1000_Res, supplied because generic types are erased.
        return TAG1000_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }
}
