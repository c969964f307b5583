/*
 * Reply to TAG1000_Req: a list of tag groups, each with a groupId, an sn, a name and its own list
 * of tags. Each tag records its tagId, its tagName and the groupId of its group. Data nests from
 * body to groups to tags, and any level may be null when the JSON omits it.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TAG1000_Res extends AbstractResponseMsg<TAG1000_Res.TAG1000_Res_Body> {

    public static class TAG1000_Res_Body extends AbstractResponseBody {

        /**
         * Outer list; null when the key is absent.
         */
        @Expose
        private List<ImgTagGroupsEntity> imgTagGroups;

        public void setImgTagGroups(List<ImgTagGroupsEntity> imgTagGroups) {
            this.imgTagGroups = imgTagGroups;
        }

        public List<ImgTagGroupsEntity> getImgTagGroups() {
            return imgTagGroups;
        }

        /**
         * One tag group; its imgTags list holds the tags, and each tag repeats this group's id.
         */
        public static class ImgTagGroupsEntity {

            @Expose
            private String groupId;

            @Expose
            private String sn;

            @Expose
            private String tagGroupName;

            /**
             * Gson reads the element type from this field's generic declaration and builds
             * ImgTagsEntity objects for it.
             */
            @Expose
            private List<ImgTagsEntity> imgTags;

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setTagGroupName(String tagGroupName) {
                this.tagGroupName = tagGroupName;
            }

            public void setImgTags(List<ImgTagsEntity> imgTags) {
                this.imgTags = imgTags;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getSn() {
                return sn;
            }

            public String getTagGroupName() {
                return tagGroupName;
            }

            public List<ImgTagsEntity> getImgTags() {
                return imgTags;
            }

            public static class ImgTagsEntity {

                @Expose
                private String tagId;

                /**
                 * The group id as sent in the reply; nothing in this class checks that it matches
                 * the enclosing ImgTagGroupsEntity.
                 */
                @Expose
                private String groupId;

                @Expose
                private String tagName;

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public String getTagId() {
                    return tagId;
                }

                public String getGroupId() {
                    return groupId;
                }

                public String getTagName() {
                    return tagName;
                }
            }

        }

    }

    @Override
    protected Class<TAG1000_Res_Body> getResBodyType() {
        // Returns the body class that AbstractResponseMsg needs, since the type argument is
        // erased.
        return TAG1000_Res_Body.class;
    }
}
