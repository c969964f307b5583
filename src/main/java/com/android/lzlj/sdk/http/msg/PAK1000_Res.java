/*
 * Reply to PAK1000_Req; its body adds no fields to AbstractResponseBody, so only inherited data is
 * available.
 */
package com.android.lzlj.sdk.http.msg;

public class PAK1000_Res extends AbstractResponseMsg<PAK1000_Res.PAK1000_Res_Body> {

    public static class PAK1000_Res_Body extends AbstractResponseBody {
    }

    @Override
    protected Class<PAK1000_Res_Body> getResBodyType() {
        return PAK1000_Res_Body.class;
    }
}
