/*
 * Request message that uploads a pack: a description plus a list of image entries, each holding
 * one image's data as a string. The base class reads the body through getRequestBody, signing is
 * requested, and the reply is USR1016_Res.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class USR1016_Req extends AbstractRequestMsg<USR1016_Res> {
    private USR1016_Req_Body req_Body = new USR1016_Req_Body();

    @Override
    protected boolean needSign() {
        return true;
    }

    @Override
    protected IRequestBody getRequestBody() {
        return req_Body;
    }

    public void setReq_Body(USR1016_Req_Body req_Body) {
        this.req_Body = req_Body;
    }

    @Override
    public Class<USR1016_Res> getResponseType() {
        return USR1016_Res.class;
    }

    @Override
    protected String makeSure() {
        return "2";
    }

    public static class USR1016_Req_Body implements IRequestBody {
        /**
         * Starts null, and this body has only setters, so items must be set before sending for any
         * images to be included.
         */
        @Expose
        private List<ItemsEntity> items;
        @Expose
        private String packDesc;

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public void setPackDesc(String packDesc) {
            this.packDesc = packDesc;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public String getPackDesc() {
            return packDesc;
        }

        /**
         * Wraps each image in its own object, so the list serializes as objects with an imgData
         * key rather than as bare strings.
         */
        public static class ItemsEntity {
            @Expose
            private String imgData;

            public void setImgData(String imgData) {
                this.imgData = imgData;
            }

            public String getImgData() {
                return imgData;
            }
        }
    }
}
