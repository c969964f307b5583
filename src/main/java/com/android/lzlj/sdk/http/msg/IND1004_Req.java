/*
 * Signed request answered by IND1004_Res. Its body holds only the sn value, which can be given
 * only through the constructor, because the body has no setter or getter.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class IND1004_Req extends AbstractRequestMsg<IND1004_Res> {

    /**
     * Carries the paging cursor sn, as IND1000's body does: empty for the first page.
     */
    public static class IND1004_Req_Body implements IRequestBody {

        @Expose
        private String sn;

        public IND1004_Req_Body() {
        }

        /**
         * The only way to set sn; the no-arg constructor leaves it null.
         */
        public IND1004_Req_Body(String pSn) {
            sn = pSn;
        }
    }

    /**
     * Empty default body, so a request sent without setReq_Body carries a null sn.
     */
    private IND1004_Req_Body req_Body = new IND1004_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(IND1004_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<IND1004_Res> getResponseType() {
        return IND1004_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }
}
