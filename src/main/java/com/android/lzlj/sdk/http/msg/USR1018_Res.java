/*
 * Describes the reply for USR1018: a body holding a list of user entries, each with seven string
 * fields, among them id, name, level, gender, sign, sn and avatar address. The outer message
 * reports its body class through the overridden getResBodyType hook. Gson's @Expose marks pick the
 * fields that are read when the Gson instance is set to require them.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class USR1018_Res extends AbstractResponseMsg<USR1018_Res.USR1018_Res_Body> {
    @Override
    protected Class<USR1018_Res_Body> getResBodyType() {
        // A class literal is needed because the generic argument is erased at runtime, so the body
        // type cannot be read back from the type parameter.
        return USR1018_Res_Body.class;
    }

    public static class USR1018_Res_Body extends AbstractResponseBody {
        /**
         * Stays null if the reply has no items key, while an empty JSON array gives an empty list,
         * so callers should check both.
         */
        @Expose
        private List<ItemsEntity> items;

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getItems.
         */
        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * One user entry. Every field is a string exactly as sent, so userLevel is text and must
         * be parsed by the caller if a number is needed.
         */
        public static class ItemsEntity {
            @Expose
            private String userLevel;
            @Expose
            private String gender;
            @Expose
            private String userSign;
            @Expose
            private String headImageUrl;
            @Expose
            private String sn;
            @Expose
            private String userName;
            @Expose
            private String userId;

            public void setUserLevel(String userLevel) {
                this.userLevel = userLevel;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setUserSign(String userSign) {
                this.userSign = userSign;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserLevel() {
                return userLevel;
            }

            public String getGender() {
                return gender;
            }

            public String getUserSign() {
                return userSign;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getSn() {
                return sn;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
