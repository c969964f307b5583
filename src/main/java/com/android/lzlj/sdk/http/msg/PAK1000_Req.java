/*
 * Signed request whose body sends a packId together with a packType, answered by PAK1000_Res. This
 * body has no constructor with arguments, so both fields are set through the setters.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class PAK1000_Req extends AbstractRequestMsg<PAK1000_Res> {

    public static class PAK1000_Req_Body implements IRequestBody {
        @Expose
        private String packId;

        @Expose
        private String packType;

        public void setPackId(String packId) {
            this.packId = packId;
        }

        public void setPackType(String packType) {
            this.packType = packType;
        }

        public String getPackId() {
            return packId;
        }

        public String getPackType() {
            return packType;
        }
    }

    /**
     * Empty default body: a request sent without setters or setReq_Body carries null for both
     * packId and packType.
     */
    private PAK1000_Req_Body req_Body = new PAK1000_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(PAK1000_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<PAK1000_Res> getResponseType() {
        // Class token for PAK1000_Res, needed because of type erasure.
        return PAK1000_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }
}
