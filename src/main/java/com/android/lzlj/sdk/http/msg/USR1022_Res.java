/*
 * Describes the reply for USR1022: a list of entries, each holding a pack id, sn, liked count,
 * image, image count and image description as strings. getResBodyType supplies the body class
 * because generic arguments are erased at runtime.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class USR1022_Res extends AbstractResponseMsg<USR1022_Res.USR1022_Res_Body> {

    @Override
    protected Class<USR1022_Res_Body> getResBodyType() {
        return USR1022_Res_Body.class;
    }

    public static class USR1022_Res_Body extends AbstractResponseBody {
        @Expose
        private List<ItemsEntity> items;

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * One entry of the list. All six values are kept as the text received, and any key missing
         * from an entry leaves its field null.
         */
        public static class ItemsEntity {
            @Expose
            private String packId;
            @Expose
            private String likedNum;
            @Expose
            private String showImgCount;
            @Expose
            private String sn;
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
