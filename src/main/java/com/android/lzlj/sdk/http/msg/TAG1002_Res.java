/*
 * Response message whose body carries a list of tag entries, each pairing an id with a name. The
 * outer class only tells its generic base which body class to use, and the nested types mirror the
 * reply's fields one for one.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TAG1002_Res extends AbstractResponseMsg<TAG1002_Res.TAG1002_Res_Body> {

    @Override
    protected Class<TAG1002_Res_Body> getResBodyType() {
        // Returns the class token because the generic body type is erased at runtime, so the base
        // cannot learn it from the type parameter alone.
        return TAG1002_Res_Body.class;
    }

    public static class TAG1002_Res_Body extends AbstractResponseBody {

        @Expose
        private List<TagListEntity> tagList;

        public void setTagList(List<TagListEntity> tagList) {
            this.tagList = tagList;
        }

        public List<TagListEntity> getTagList() {
            return tagList;
        }

        public static class TagListEntity {
            @Expose
            private String tagId;
            @Expose
            private String tagName;

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }
        }
    }
}
