/*
 * Request message that sends a single image id. The base class reads the body through
 * getRequestBody, asks needSign and makeSure for its settings, and learns the reply type from
 * getResponseType.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class TAG1003_Req extends AbstractRequestMsg<TAG1003_Res> {
    /**
     * Starts with an empty body so getRequestBody returns a non-null object even when setReq_Body
     * is never called.
     */
    private TAG1003_Req_Body req_Body = new TAG1003_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(TAG1003_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<TAG1003_Res> getResponseType() {
        return TAG1003_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class TAG1003_Req_Body implements IRequestBody {
        @Expose
        private String tagImgId;

        public TAG1003_Req_Body(String pTagImgId) {
            tagImgId = pTagImgId;
        }

        public TAG1003_Req_Body() {
        }

        public void setTagImgId(String tagImgId) {
            this.tagImgId = tagImgId;
        }

        public String getTagImgId() {
            return tagImgId;
        }
    }
}
