/*
 * Holds the current user's session and profile as strings in a single enum instance shared across
 * the app. GlobalApp.onCreate fills sid and skey from saved preferences at startup, and other
 * fields stay null until their setters run. Login state depends on userId alone. clean resets the
 * fields it lists to the empty string, logging the user out as far as isLogin is concerned.
 */
package com.android.lzlj.common;

import com.android.lzlj.util.StringUtil;

public enum GlobalUser {
    INSTANCE;

    private String skey;
    private String userName;
    private String userId;
    private String sid;
    // 头像地址
    private String headImageUrl;
    // 用户签名
    private String userSign;
    // 用户性别
    private String gender;
    // 粉丝数量
    private String fansNum;
    // 用户自己等级
    private String userLevel;
    // 用户自己积分
    private String userPoints;
    // 关注数量
    private String attentionNum;
    // 是否签到
    private String isReportedToday;

    // 用户等级进度
    private String userLevelNext;

    // 用户积分进度
    private String userPointsNext;

    public String getUserLevelNext() {
        return userLevelNext;
    }

    public void setUserLevelNext(String pUserLevelNext) {
        this.userLevelNext = pUserLevelNext;
    }

    public String getUserPointsNext() {
        return userPointsNext;
    }

    public void setUserPointsNext(String pUserPointsNext) {
        this.userPointsNext = pUserPointsNext;
    }

    public String getIsReportedToday() {
        return isReportedToday;
    }

    public void setIsReportedToday(String pIsReportedToday) {
        this.isReportedToday = pIsReportedToday;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Leaves userLevelNext and userPointsNext at their current values.
     */
    public void clean() {
        // 关注数量
        attentionNum = "";
        // 用户积分
        userPoints = "";
        // 用户等级
        userLevel = "";
        // 用户粉丝数量
        fansNum = "";
        // 用户性别
        gender = "";
        // 用户签名
        userSign = "";
        // 用户头像地址
        headImageUrl = "";
        this.skey = "";
        this.userName = "";
        this.userId = "";
        this.sid = "";
        isReportedToday = "";
    }

    /**
     * Only userId counts, so a restored sid and skey alone do not make this true. After clean, it
     * returns false.
     */
    public boolean isLogin() {
        return !StringUtil.isEmpty(getUserId());
    }

}
