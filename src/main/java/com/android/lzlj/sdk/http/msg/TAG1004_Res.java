/*
 * Response message whose body holds a list of image entries, each with a name, a number, a display
 * URL and an sn. The outer class supplies the body class token, and the nested classes are plain
 * holders whose field names match the reply's keys.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TAG1004_Res extends AbstractResponseMsg<TAG1004_Res.TAG1004_Res_Body> {

    @Override
    protected Class<TAG1004_Res_Body> getResBodyType() {
        return TAG1004_Res_Body.class;
    }

    public static class TAG1004_Res_Body extends AbstractResponseBody {

        /**
         * Left null unless it is set or filled from a reply that contains it, so callers should
         * check it before iterating.
         */
        @Expose
        private List<ImgListEntity> imgList;

        public void setImgList(List<ImgListEntity> imgList) {
            this.imgList = imgList;
        }

        public List<ImgListEntity> getImgList() {
            return imgList;
        }

        public static class ImgListEntity {
            @Expose
            private String imgName;
            @Expose
            private String no;
            /**
             * Kept as a plain string; nothing here checks that it is a well-formed URL.
             */
            @Expose
            private String imgShowUrl;
            @Expose
            private String sn;

            public void setImgName(String imgName) {
                this.imgName = imgName;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public void setImgShowUrl(String imgShowUrl) {
                this.imgShowUrl = imgShowUrl;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getImgName() {
                return imgName;
            }

            public String getNo() {
                return no;
            }

            public String getImgShowUrl() {
                return imgShowUrl;
            }

            public String getSn() {
                return sn;
            }
        }
    }
}
