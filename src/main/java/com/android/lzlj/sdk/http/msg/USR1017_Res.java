/*
 * Response message whose body is a list of pack entries, each with an id, like count, image count,
 * sn, display image and description, all as strings. Its nested ItemsEntity has the same fields as
 * USR1013_Res.ItemsEntity but is a distinct class, so entries from the two replies cannot be mixed
 * in one typed list without conversion.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class USR1017_Res extends AbstractResponseMsg<USR1017_Res.USR1017_Res_Body> {

    @Override
    protected Class<USR1017_Res_Body> getResBodyType() {
        // A class token is needed because the generic parameter is erased at runtime.
        return USR1017_Res_Body.class;
    }

    public static class USR1017_Res_Body extends AbstractResponseBody {

        /**
         * Null when absent from the reply, so check it before looping.
         */
        @Expose
        private List<ItemsEntity> items;

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {
            @Expose
            private String packId;
            /**
             * Counts are held as text: "12" must be parsed to 12 before adding, and null does not
             * mean zero.
             */
            @Expose
            private String likedNum;
            @Expose
            private String showImgCount;
            @Expose
            private String sn;
            /**
             * Image reference held as text; nothing here checks its form.
             */
            @Expose
            private String showImg;
            @Expose
            private String imgDesc;

            public void setPackId(String packId) {
                this.packId = packId;
            }

            public void setLikedNum(String likedNum) {
                this.likedNum = likedNum;
            }

            public void setShowImgCount(String showImgCount) {
                this.showImgCount = showImgCount;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setShowImg(String showImg) {
                this.showImg = showImg;
            }

            public void setImgDesc(String imgDesc) {
                this.imgDesc = imgDesc;
            }

            public String getPackId() {
                return packId;
            }

            public String getLikedNum() {
                return likedNum;
            }

            public String getShowImgCount() {
                return showImgCount;
            }

            public String getSn() {
                return sn;
            }

            public String getShowImg() {
                return showImg;
            }

            public String getImgDesc() {
                return imgDesc;
            }
        }
    }
}
