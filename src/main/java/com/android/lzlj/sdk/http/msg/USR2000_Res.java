/*
 * Describes the reply for USR2000: one record of fourteen string fields. These are the values in
 * USR1021's body minus userType, plus sid and skey. All values arrive as text and stay null when
 * the reply lacks their key. getResBodyType hands over the body class because generic arguments
 * are erased at runtime.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

public class USR2000_Res extends AbstractResponseMsg<USR2000_Res.USR2000_Res_Body> {

    @Override
    protected Class<USR2000_Res_Body> getResBodyType() {
        return USR2000_Res_Body.class;
    }

    public static class USR2000_Res_Body extends AbstractResponseBody{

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
        private String sid;
        @Expose
        private String userPoints;
        @Expose
        private String userLevel;
        @Expose
        private String userSign;
        @Expose
        private String userLevelNext;
        @Expose
        private String skey;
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

        public void setSid(String sid) {
            this.sid = sid;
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

        public void setSkey(String skey) {
            this.skey = skey;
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

        public String getSid() {
            return sid;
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

        public String getSkey() {
            return skey;
        }

        public String getUserPointsNext() {
            return userPointsNext;
        }
    }
}
