/*
 * Signed request sending productVersion, productId and channelId, answered by SYS1002_Res with ad,
 * splash and update data. Callers either build the body with the three-argument constructor or
 * fill it through setters, then pass it to setReq_Body. AbstractRequestMsg reads it back through
 * getRequestBody, needSign and makeSure.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class SYS1002_Req extends AbstractRequestMsg<SYS1002_Res> {

    public static class SYS1002_Req_Body implements IRequestBody {

        @Expose
        private String productVersion;

        @Expose
        private String productId;

        @Expose
        private String channelId;

        /**
         * The order is version, then product id, then channel id. All three are Strings, so
         * swapping two arguments still compiles and sends the wrong values.
         */
        public SYS1002_Req_Body(String pProductVersion, String pProductId, String pChannelId) {
            this.productVersion = pProductVersion;
            this.productId = pProductId;
            this.channelId = pChannelId;
        }

        /**
         * Leaves all three fields null until the setters run.
         */
        public SYS1002_Req_Body() {
        }

        public void setProductVersion(String productVersion) {
            this.productVersion = productVersion;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getProductVersion() {
            return productVersion;
        }

        public String getProductId() {
            return productId;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    /**
     * Empty default body: without setReq_Body or the setters, the request carries three null
     * fields.
     */
    private SYS1002_Req_Body req_Body = new SYS1002_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return this.req_Body;
    }

    public void setReq_Body(SYS1002_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<SYS1002_Res> getResponseType() {
        // Tells callers to parse the reply into SYS1002_Res.
        return SYS1002_Res.class;
    }

    @Override
    protected String makeSure() {
        // Returns the same "2" as every other request class in this package.
        return "2";
    }
}
