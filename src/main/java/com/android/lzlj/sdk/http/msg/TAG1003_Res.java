/*
 * Response message whose body declares no fields of its own, so a reply carries only what
 * AbstractResponseBody holds.
 */
package com.android.lzlj.sdk.http.msg;

public class TAG1003_Res extends AbstractResponseMsg<TAG1003_Res.TAG1003_Res_Body> {

    @Override
    protected Class<TAG1003_Res_Body> getResBodyType() {
        return TAG1003_Res_Body.class;
    }

    public static class TAG1003_Res_Body extends AbstractResponseBody {
    }
}
