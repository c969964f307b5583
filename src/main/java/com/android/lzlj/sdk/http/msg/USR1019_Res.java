/*
 * Reply for USR1019. Its body declares no fields beyond those of AbstractResponseBody.
 */
package com.android.lzlj.sdk.http.msg;

public class USR1019_Res extends AbstractResponseMsg<USR1019_Res.USR1019_Res_Body> {

    @Override
    protected Class<USR1019_Res_Body> getResBodyType() {
        return USR1019_Res_Body.class;
    }

    public static class USR1019_Res_Body extends AbstractResponseBody{

    }
}
