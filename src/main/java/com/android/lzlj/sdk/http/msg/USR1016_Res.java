/*
 * Response message whose body adds no fields, so a reply is read only for what
 * AbstractResponseBody holds.
 */
package com.android.lzlj.sdk.http.msg;

public class USR1016_Res extends AbstractResponseMsg<USR1016_Res.USR1016_Res_Body> {

    @Override
    protected Class<USR1016_Res_Body> getResBodyType() {
        return USR1016_Res_Body.class;
    }

    public static class USR1016_Res_Body extends AbstractResponseBody {
    }
}
