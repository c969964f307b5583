/*
 * Holds the items returned for IND1004_Req. Each item describes a posted image: its size,
 * description, pack id, like count and show image, plus the author's id, name, gender, level and
 * avatar URL. Every field is a String. Each item also has its own sn, the same field name the
 * request body sends.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IND1004_Res extends AbstractResponseMsg<IND1004_Res.IND1004_Res_Body> {

    public static class IND1004_Res_Body extends AbstractResponseBody{

        /**
         * Gson leaves this null when the key is absent, so a caller must handle null as well as an
         * empty list.
         */
        @Expose
        private List<ItemsEntity> items;

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * One entry. Getters return raw strings, so likedNum, showImgCount, imgWidth and imgHeight
         * must be parsed before arithmetic. For example, Integer.parseInt("12") gives 12, and text
         * that is not a number throws NumberFormatException.
         */
        public static class ItemsEntity {

            @Expose
            private String imgWidth;

            @Expose
            private String gender;

            @Expose
            private String showImgCount;

            @Expose
            private String userName;

            @Expose
            private String userId;

            @Expose
            private String imgDesc;

            /**
             * Same field name as the packId that IND1001_Req_Body and IND1002_Req_Body send.
             */
            @Expose
            private String packId;

            @Expose
            private String likedNum;

            @Expose
            private String userLevel;

            @Expose
            private String userImgUrl;

            @Expose
            private String imgHeight;

            /**
             * Per-item sn, with the same name as the request body's only field.
             */
            @Expose
            private String sn;

            /**
             * showImg and showImgCount are separate strings; nothing in this class ties one to the
             * other.
             */
            @Expose
            private String showImg;

            public void setImgWidth(String imgWidth) {
                this.imgWidth = imgWidth;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setShowImgCount(String showImgCount) {
                this.showImgCount = showImgCount;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setImgDesc(String imgDesc) {
                this.imgDesc = imgDesc;
            }

            public void setPackId(String packId) {
                this.packId = packId;
            }

            public void setLikedNum(String likedNum) {
                this.likedNum = likedNum;
            }

            public void setUserLevel(String userLevel) {
                this.userLevel = userLevel;
            }

            public void setUserImgUrl(String userImgUrl) {
                this.userImgUrl = userImgUrl;
            }

            public void setImgHeight(String imgHeight) {
                this.imgHeight = imgHeight;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setShowImg(String showImg) {
                this.showImg = showImg;
            }

            public String getImgWidth() {
                return imgWidth;
            }

            public String getGender() {
                return gender;
            }

            public String getShowImgCount() {
                return showImgCount;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserId() {
                return userId;
            }

            public String getImgDesc() {
                return imgDesc;
            }

            public String getPackId() {
                return packId;
            }

            public String getLikedNum() {
                return likedNum;
            }

            public String getUserLevel() {
                return userLevel;
            }

            public String getUserImgUrl() {
                return userImgUrl;
            }

            public String getImgHeight() {
                return imgHeight;
            }

            public String getSn() {
                return sn;
            }

            public String getShowImg() {
                return showImg;
            }
        }

    }

    @Override
    protected Class<IND1004_Res_Body> getResBodyType() {
        // Supplies the body class that the erased type argument cannot provide at run time.
        return IND1004_Res_Body.class;
    }
}
