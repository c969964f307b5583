/*
 * Builds a signed request whose body carries one packId, and whose reply is parsed as IND1001_Res.
 * The caller fills or replaces the body with setReq_Body. AbstractRequestMsg then reads it back
 * through getRequestBody, needSign and makeSure.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class IND1001_Req extends AbstractRequestMsg<IND1001_Res> {

    public static class IND1001_Req_Body implements IRequestBody {
        @Expose
        private String packId;

        public IND1001_Req_Body() {
        }

        /**
         * Sets packId at construction; the no-arg constructor leaves it null until setPackId runs.
         */
        public IND1001_Req_Body(String pPackId) {
            this.packId = pPackId;
        }

        public void setPackId(String packId) {
            this.packId = packId;
        }

        public String getPackId() {
            return packId;
        }
    }

    /**
     * Starts as an empty body, so getRequestBody has an object to return before setReq_Body is
     * called; passing null to setReq_Body would make getRequestBody return null.
     */
    private IND1001_Req_Body req_Body = new IND1001_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(IND1001_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<IND1001_Res> getResponseType() {
        return IND1001_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }
}
