/*
 * Reply to IND1002_Req; its body declares no fields beyond those inherited from
 * AbstractResponseBody.
 */
package com.android.lzlj.sdk.http.msg;

public class IND1002_Res extends AbstractResponseMsg<IND1002_Res.IND1002_Res_Body> {

    public static class IND1002_Res_Body extends AbstractResponseBody {
    }

    @Override
    protected Class<IND1002_Res_Body> getResBodyType() {
        return IND1002_Res_Body.class;
    }
}
