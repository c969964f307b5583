/*
 * Request message carrying a list type and an sn value, paired with TAG1004_Res as its reply type.
 * Like the other request classes here, it asks for signing and returns "2" from makeSure.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class TAG1004_Req extends AbstractRequestMsg<TAG1004_Res> {
    /**
     * Default empty body that can be filled through its setters or replaced with setReq_Body.
     * Passing null to setReq_Body makes getRequestBody return null.
     */
    private TAG1004_Req_Body req_Body = new TAG1004_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(TAG1004_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<TAG1004_Res> getResponseType() {
        return TAG1004_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class TAG1004_Req_Body implements IRequestBody {

        @Expose
        private String imgListType;
        @Expose
        private String sn;

        public TAG1004_Req_Body() {
        }

        public TAG1004_Req_Body(String pImgListType, String pSn) {
            imgListType = pImgListType;
            sn = pSn;
        }

        public void setImgListType(String imgListType) {
            this.imgListType = imgListType;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getImgListType() {
            return imgListType;
        }

        public String getSn() {
            return sn;
        }
    }
}
