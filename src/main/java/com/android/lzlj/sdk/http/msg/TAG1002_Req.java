/*
 * Signed request carrying only a tagDesc and answered by TAG1002_Res; callers pass the description
 * to the constructor or the setter.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class TAG1002_Req extends AbstractRequestMsg<TAG1002_Res> {

    public static class TAG1002_Req_Body implements IRequestBody {

        @Expose
        private String tagDesc;

        public TAG1002_Req_Body(String pTagDesc) {
            this.tagDesc = pTagDesc;
        }

        public TAG1002_Req_Body() {
        }

        public void setTagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
        }

        public String getTagDesc() {
            return tagDesc;
        }
    }

    /**
     * Empty default body, so without setReq_Body the request sends a null tagDesc.
     */
    private TAG1002_Req_Body req_Body = new TAG1002_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(TAG1002_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<TAG1002_Res> getResponseType() {
        // Class token for TAG1002_Res, supplied because generic types are erased at run time.
        return TAG1002_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

}
