/*
 * Builds the signed USR2000 request. Its body carries seven strings: a third-party id, name,
 * description, image address, type and data, plus gender. The body can be filled through the
 * seven-argument constructor or the setters. getRequestBody prints the current thirdType before
 * handing the body to the base class, and the reply is read into USR2000_Res.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR2000_Req extends AbstractRequestMsg<USR2000_Res> {

    private USR2000_Req_Body req_Body = new USR2000_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
    	// Runs on every call, so the value is printed each time the body is fetched. If
    	// setReq_Body was given null, this line throws NullPointerException before anything is
    	// returned.
    	System.out.println("==req_Body===="+req_Body.getThirdType());
        return req_Body;
    }

    public void setReq_Body(USR2000_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR2000_Res> getResponseType() {
        return USR2000_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }


    public static class USR2000_Req_Body implements IRequestBody {
        @Expose
        private String thirdUserId;
        @Expose
        private String thirdUserName;
        @Expose
        private String gender;
        /**
         * Opaque text passed through unchanged. This class neither parses nor checks it.
         */
        @Expose
        private String thirdData;
        @Expose
        private String thirdUserDesc;
        @Expose
        private String thirdImgUrl;
        @Expose
        private String thirdType;

        public USR2000_Req_Body() {

        }

        /**
         * Takes seven positional strings of one type, so swapped arguments compile without error.
         * The order matches the fields: id, name, gender, data, description, image address, type.
         */
        public USR2000_Req_Body(String pThirdUserId,String pThirdUserName,
				String pGender, String pThirdData, String pThirdUserDesc,
				String pThirdImgUrl, String pThirdType) {
			// The explicit super() only invokes Object's no-argument constructor and changes
			// nothing.
			super();
			thirdUserId = pThirdUserId;
			thirdUserName = pThirdUserName;
			gender = pGender;
			thirdData = pThirdData;
			thirdUserDesc = pThirdUserDesc;
			thirdImgUrl = pThirdImgUrl;
			thirdType = pThirdType;
		}

		public void setThirdUserId(String thirdUserId) {
            this.thirdUserId = thirdUserId;
        }

        public void setThirdUserName(String thirdUserName) {
            this.thirdUserName = thirdUserName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setThirdData(String thirdData) {
            this.thirdData = thirdData;
        }

        public void setThirdUserDesc(String thirdUserDesc) {
            this.thirdUserDesc = thirdUserDesc;
        }

        public void setThirdImgUrl(String thirdImgUrl) {
            this.thirdImgUrl = thirdImgUrl;
        }

        public void setThirdType(String thirdType) {
            this.thirdType = thirdType;
        }

        public String getThirdUserId() {
            return thirdUserId;
        }

        public String getThirdUserName() {
            return thirdUserName;
        }

        public String getGender() {
            return gender;
        }

        public String getThirdData() {
            return thirdData;
        }

        public String getThirdUserDesc() {
            return thirdUserDesc;
        }

        public String getThirdImgUrl() {
            return thirdImgUrl;
        }

        public String getThirdType() {
            return thirdType;
        }
    }
}
