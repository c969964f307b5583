/*
 * Reply for USR2001. Its body declares nothing beyond AbstractResponseBody.
 */
package com.android.lzlj.sdk.http.msg;

public class USR2001_Res extends AbstractResponseMsg<USR2001_Res.USR2001_Res_Body> {

    @Override
    protected Class<USR2001_Res_Body> getResBodyType() {
        return USR2001_Res_Body.class;
    }

    public static class USR2001_Res_Body extends AbstractResponseBody {
    }
}
