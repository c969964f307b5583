/*
 * Request message that submits profile changes: gender, signature, name and head image data, all
 * as strings. The base class reads the body through getRequestBody, signing is requested, and the
 * reply is typed as USR1015_Res, which carries the full set of profile fields.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1015_Req extends AbstractRequestMsg<USR1015_Res> {
    private USR1015_Req_Body req_Body = new USR1015_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1015_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1015_Res> getResponseType() {
        return USR1015_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class USR1015_Req_Body implements IRequestBody {
        @Expose
        private String gender;
        @Expose
        private String userSign;
        @Expose
        private String userName;
        /**
         * Image content travels as a string inside the same body as the text fields.
         */
        @Expose
        private String headImageData;

        /**
         * Assigns arguments in the order gender, userSign, userName, headImageData; all are
         * strings, so a call with swapped arguments still compiles.
         */
        public USR1015_Req_Body(String pGender, String pUserSign, String pUserName, String pHeadImageData) {
            gender = pGender;
            userSign = pUserSign;
            userName = pUserName;
            headImageData = pHeadImageData;
        }

        /**
         * Leaves every field null, and any field not set afterwards stays null in the body.
         */
        public USR1015_Req_Body() {
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setHeadImageData(String headImageData) {
            this.headImageData = headImageData;
        }

        public String getGender() {
            return gender;
        }

        public String getUserSign() {
            return userSign;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImageData() {
            return headImageData;
        }
    }
}
