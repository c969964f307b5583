/*
 * Signed request answered by TAG1001_Res, which returns selected and recommended images with a
 * total count. The body sends a tagId, a tagDesc and an sn. It can be built with the
 * three-argument constructor or filled through the setters.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class TAG1001_Req extends AbstractRequestMsg<TAG1001_Res> {

    public static class TAG1001_Req_Body implements IRequestBody {

        @Expose
        private String tagId;

        @Expose
        private String tagDesc;

        /**
         * sn has the same field name as in TAG1000_Req_Body and IND1004_Req_Body.
         */
        @Expose
        private String sn;

        public TAG1001_Req_Body() {
        }

        /**
         * The order is tagId, tagDesc, sn. All three are Strings, so a swapped argument is not
         * caught at compile time.
         */
        public TAG1001_Req_Body(String pTagId, String pTagDesc,String pSn) {
            this.tagId = pTagId;
            this.tagDesc = pTagDesc;
            this.sn = pSn;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getTagId() {
            return tagId;
        }

        public String getSn() {
            return sn;
        }

        public String getTagDesc() {
            return tagDesc;
        }

        public void setTagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
        }
    }

    /**
     * Empty default body: sending without setReq_Body or the setters sends three null fields.
     */
    private TAG1001_Req_Body req_Body = new TAG1001_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(TAG1001_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<TAG1001_Res> getResponseType() {
        // Class token for TAG1001_Res, needed because of type erasure.
        return TAG1001_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }
}
