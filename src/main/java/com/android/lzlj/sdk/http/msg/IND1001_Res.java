/*
 * Holds the reply to IND1001_Req: an isLiked value and a list of image items. Each item gives its
 * URL, width, height, id, owner and type, all as Strings. AbstractResponseMsg is parameterized
 * with the body type, and getResBodyType supplies the matching Class at run time.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IND1001_Res extends AbstractResponseMsg<IND1001_Res.IND1001_Res_Body> {

    public static class IND1001_Res_Body extends AbstractResponseBody {

        @Expose
        private String isLiked;

        @Expose
        private List<ItemsEntity> items;

        public void setIsLiked(String isLiked) {
            this.isLiked = isLiked;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public String getIsLiked() {
            return isLiked;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * One image entry. Every field is a String, so imgWidth and imgHeight must be parsed
         * before any arithmetic, and parsing fails on non-numeric text.
         */
        public static class ItemsEntity {

            @Expose
            private String imgUrl;

            @Expose
            private String imgWidth;

            @Expose
            private String imgId;

            @Expose
            private String imgHeight;

            /**
             * Id of the user tied to the image, read as text like every other field here.
             */
            @Expose
            private String userId;

            @Expose
            private String imgType;

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setImgWidth(String imgWidth) {
                this.imgWidth = imgWidth;
            }

            public void setImgId(String imgId) {
                this.imgId = imgId;
            }

            public void setImgHeight(String imgHeight) {
                this.imgHeight = imgHeight;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setImgType(String imgType) {
                this.imgType = imgType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getImgWidth() {
                return imgWidth;
            }

            public String getImgId() {
                return imgId;
            }

            public String getImgHeight() {
                return imgHeight;
            }

            public String getUserId() {
                return userId;
            }

            public String getImgType() {
                return imgType;
            }
        }

    }

    @Override
    protected Class<IND1001_Res_Body> getResBodyType() {
        // Returns the body class because the type argument of AbstractResponseMsg is erased at run
        // time and cannot be read from the generic parameter alone.
        return IND1001_Res_Body.class;
    }
}
