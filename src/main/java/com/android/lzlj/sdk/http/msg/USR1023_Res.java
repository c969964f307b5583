/*
 * Reply for USR1023. Its body adds no fields beyond AbstractResponseBody.
 */
package com.android.lzlj.sdk.http.msg;

public class USR1023_Res extends AbstractResponseMsg<USR1023_Res.USR1023_Res_Body> {

    @Override
    protected Class<USR1023_Res_Body> getResBodyType() {
        return USR1023_Res_Body.class;
    }

    public static class USR1023_Res_Body extends AbstractResponseBody {

    }
}
