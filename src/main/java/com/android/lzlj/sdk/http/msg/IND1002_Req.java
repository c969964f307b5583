/*
 * Has the same shape as the IND1001 request: a signed request with a single packId. Its reply,
 * though, is parsed as IND1002_Res, whose body declares no fields of its own.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class IND1002_Req extends AbstractRequestMsg<IND1002_Res> {

    public static class IND1002_Req_Body implements IRequestBody {

        @Expose
        private String packId;

        public IND1002_Req_Body() {
        }

        public IND1002_Req_Body(String pPackId) {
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
     * Empty default body; setReq_Body swaps in a filled one, and getRequestBody returns whichever
     * body was set last.
     */
    private IND1002_Req_Body req_Body = new IND1002_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(IND1002_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<IND1002_Res> getResponseType() {
        // Class token for IND1002_Res, needed because generic type arguments are not available at
        // run time.
        return IND1002_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }
}
