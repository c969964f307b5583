/*
 * Reply to USR1015_Req, carrying the same thirteen profile fields as USR1012_Res: picture URL,
 * name, id, points and level with their next-step values, type, signature, follow and fan counts,
 * a daily-report flag and gender. Its body is a separate class from USR1012_Res_Body, so code
 * handling both must treat them as distinct types even though their fields match. The outer class
 * only supplies its base with the body class token.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1015_Res extends AbstractResponseMsg<USR1015_Res.USR1015_Res_Body> {

    @Override
    protected Class<USR1015_Res_Body> getResBodyType() {
        return USR1015_Res_Body.class;
    }

    public static class USR1015_Res_Body extends AbstractResponseBody {
        @Expose
        private String headImageUrl;
        @Expose
        private String userName;
        @Expose
        private String userId;
        /**
         * Text form of a number, so convert it before comparing with userPointsNext: string
         * comparison places "9" after "10".
         */
        @Expose
        private String userPoints;
        @Expose
        private String userLevel;
        @Expose
        private String userSign;
        @Expose
        private String userLevelNext;
        /**
         * Compared as text only; the class defines no set of allowed values.
         */
        @Expose
        private String userType;
        @Expose
        private String userPointsNext;
        @Expose
        private String attentionNum;
        /**
         * Flag held as text, so test its content and not just its presence; this class does not
         * set its encoding.
         */
        @Expose
        private String isReportedToday;
        /**
         * A count kept as a string, like attentionNum.
         */
        @Expose
        private String fansNum;
        @Expose
        private String gender;

        public void setAttentionNum(String attentionNum) {
            this.attentionNum = attentionNum;
        }

        public void setIsReportedToday(String isReportedToday) {
            this.isReportedToday = isReportedToday;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserPoints(String userPoints) {
            this.userPoints = userPoints;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        public void setUserLevelNext(String userLevelNext) {
            this.userLevelNext = userLevelNext;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserPointsNext(String userPointsNext) {
            this.userPointsNext = userPointsNext;
        }

        public String getAttentionNum() {
            return attentionNum;
        }

        public String getIsReportedToday() {
            return isReportedToday;
        }

        public String getFansNum() {
            return fansNum;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserPoints() {
            return userPoints;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getUserSign() {
            return userSign;
        }

        public String getUserLevelNext() {
            return userLevelNext;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserPointsNext() {
            return userPointsNext;
        }
    }
}
