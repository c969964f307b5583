/*
 * Describes the reply for USR1021: one record of thirteen string fields that matches USR1020's
 * body except that it has no isAttentioned field. Values stay as the text the reply holds, and any
 * key left out leaves its field null. getResBodyType hands over the body class because the generic
 * argument is erased at runtime.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR1021_Res extends AbstractResponseMsg<USR1021_Res.USR1021_Res_Body> {

    @Override
    protected Class<USR1021_Res_Body> getResBodyType() {
        return USR1021_Res_Body.class;
    }

    public static class USR1021_Res_Body extends AbstractResponseBody {

        @Expose
        private String attentionNum;
        @Expose
        private String isReportedToday;
        @Expose
        private String fansNum;
        @Expose
        private String gender;
        @Expose
        private String headImageUrl;
        @Expose
        private String userName;
        @Expose
        private String userId;
        @Expose
        private String userPoints;
        @Expose
        private String userLevel;
        @Expose
        private String userSign;
        @Expose
        private String userLevelNext;
        @Expose
        private String userType;
        @Expose
        private String userPointsNext;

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
