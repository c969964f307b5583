/*
 * Read side of a reply: it is serializable, and getRes_Body exposes the parsed body of type T.
 */
package com.android.lzlj.sdk.http.msg;

import java.io.Serializable;

/**
 * 应答信息接口
 */
public interface IResponseMsg<T> extends Serializable {

    public T getRes_Body();
}
