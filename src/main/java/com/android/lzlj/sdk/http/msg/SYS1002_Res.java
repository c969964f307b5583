/*
 * Reply to SYS1002_Req. It holds a list of ads, each with an action and a URL, and isShowAdv and
 * isShowAdvDetail values. It also holds a splash string and an update record with version, size,
 * flag, description, url and urlBak. The top-level body fields carry @Expose. The nested AdvEntity
 * and UpdateEntity map their fields with @SerializedName keys equal to the field names.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SYS1002_Res extends AbstractResponseMsg<SYS1002_Res.SYS1002_Res_Body> {

    public static class SYS1002_Res_Body extends AbstractResponseBody {

        /**
         * Gson leaves this null when the key is missing, so check before iterating.
         */
        @Expose
        private List<AdvEntity> adv;

        /**
         * Kept as a String; the shown code defines no values for it, so compare it with the text
         * the reply uses.
         */
        @Expose
        private String isShowAdv;

        /**
         * Null when the reply has no update object; check it before reading any of its fields.
         */
        @Expose
        private UpdateEntity update;

        @Expose
        private String isShowAdvDetail;

        @Expose
        private String splash;

        public void setAdv(List<AdvEntity> adv) {
            this.adv = adv;
        }

        public void setIsShowAdv(String isShowAdv) {
            this.isShowAdv = isShowAdv;
        }

        public void setUpdate(UpdateEntity update) {
            this.update = update;
        }

        public void setIsShowAdvDetail(String isShowAdvDetail) {
            this.isShowAdvDetail = isShowAdvDetail;
        }

        public void setSplash(String splash) {
            this.splash = splash;
        }

        public List<AdvEntity> getAdv() {
            return adv;
        }

        public String getIsShowAdv() {
            return isShowAdv;
        }

        public UpdateEntity getUpdate() {
            return update;
        }

        public String getIsShowAdvDetail() {
            return isShowAdvDetail;
        }

        public String getSplash() {
            return splash;
        }

        /**
         * One ad entry holding action and url as raw strings.
         */
        public static class AdvEntity {

            @SerializedName("action")
            private String action;

            @SerializedName("url")
            private String url;

            public void setAction(String action) {
                this.action = action;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAction() {
                return action;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Update record. version and size are Strings, so comparing versions as text misorders
         * them: "10".compareTo("9") is negative, which puts 10 before 9. Parse the parts before
         * comparing.
         */
        public static class UpdateEntity {

            @SerializedName("urlBak")
            private String urlBak;

            @SerializedName("flag")
            private String flag;

            @SerializedName("size")
            private String size;

            @SerializedName("version")
            private String version;

            /**
             * Bound to the JSON key "url"; it is separate from urlBak, which has its own key.
             */
            @SerializedName("url")
            private String url;

            @SerializedName("desc")
            private String desc;

            public void setUrlBak(String urlBak) {
                this.urlBak = urlBak;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getUrlBak() {
                return urlBak;
            }

            public String getFlag() {
                return flag;
            }

            public String getSize() {
                return size;
            }

            public String getVersion() {
                return version;
            }

            public String getUrl() {
                return url;
            }

            public String getDesc() {
                return desc;
            }
        }

    }

    @Override
    protected Class<SYS1002_Res_Body> getResBodyType() {
        // Body class token for AbstractResponseMsg, needed because of erasure.
        return SYS1002_Res_Body.class;
    }
}
