/*
 * Reply to TAG1001_Req with an image total count and two image lists, selected and recommended.
 * The two entity classes declare the same four fields: imgName, no, imgShowUrl and sn. They are
 * still separate types, so an item from one list cannot go into the other without copying its
 * fields.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TAG1001_Res extends AbstractResponseMsg<TAG1001_Res.TAG1001_Res_Body> {

    public static class TAG1001_Res_Body extends AbstractResponseBody {

        /**
         * Count kept as a String and not tied here to the sizes of the two lists.
         * Integer.parseInt("25") gives 25, and text that is not a number throws
         * NumberFormatException.
         */
        @Expose
        private String imgTotalCount;

        /**
         * Null when the key is absent; handle null as well as an empty list.
         */
        @Expose
        private List<SelectedImgListEntity> selectedImgList;

        /**
         * Parsed into RecommendImgListEntity objects, separate from the selected list above.
         */
        @Expose
        private List<RecommendImgListEntity> recommendImgList;

        public void setImgTotalCount(String imgTotalCount) {
            this.imgTotalCount = imgTotalCount;
        }

        public void setSelectedImgList(List<SelectedImgListEntity> selectedImgList) {
            this.selectedImgList = selectedImgList;
        }

        public void setRecommendImgList(List<RecommendImgListEntity> recommendImgList) {
            this.recommendImgList = recommendImgList;
        }

        public String getImgTotalCount() {
            return imgTotalCount;
        }

        public List<SelectedImgListEntity> getSelectedImgList() {
            return selectedImgList;
        }

        public List<RecommendImgListEntity> getRecommendImgList() {
            return recommendImgList;
        }

        /**
         * Selected image entry. no is a String, so sorting by it as text puts "10" before "2";
         * parse it for numeric order.
         */
        public static class SelectedImgListEntity {

            @Expose
            private String imgName;

            @Expose
            private String no;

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

        /**
         * Recommended image entry, field for field the same as SelectedImgListEntity but a
         * distinct class.
         */
        public static class RecommendImgListEntity {

            @Expose
            private String imgName;

            @Expose
            private String no;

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

    @Override
    protected Class<TAG1001_Res_Body> getResBodyType() {
        // Body class token for AbstractResponseMsg, because the generic argument is erased.
        return TAG1001_Res_Body.class;
    }
}
