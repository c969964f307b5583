/*
 * Builds the signed USR1019 request, whose body carries a pack id, a report type and a report
 * description, and names USR1019_Res as the type its reply is read into.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1019_Req extends AbstractRequestMsg<USR1019_Res> {

    /**
     * Starts as an empty body, so getRequestBody returns null only if setReq_Body is given null.
     * Fields that are never set stay null.
     */
    private USR1019_Req_Body req_Body = new USR1019_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1019_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1019_Res> getResponseType() {
        return USR1019_Res.class;
    }

    @Override
    protected String makeSure() {
        // Returns the fixed string "2" to the base class hook, as the other request types shown
        // here do.
        return "2";
    }


    public static class USR1019_Req_Body implements IRequestBody {

        /**
         * Fills all three fields at once. The no-argument form leaves them null for the setters to
         * fill.
         */
        public USR1019_Req_Body(String pPackId, String pReportType, String pReportDesc) {
            this.packId = pPackId;
            this.reportType = pReportType;
            this.reportDesc = pReportDesc;
        }

        public USR1019_Req_Body() {

        }

        @Expose
        private String packId;
        @Expose
        private String reportType;
        @Expose
        private String reportDesc;

        public void setPackId(String packId) {
            this.packId = packId;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setReportDesc(String reportDesc) {
            this.reportDesc = reportDesc;
        }

        public String getPackId() {
            return packId;
        }

        public String getReportType() {
            return reportType;
        }

        public String getReportDesc() {
            return reportDesc;
        }
    }
}
