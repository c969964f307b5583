package com.android.lzlj.sdk.http.msg;

import java.io.Serializable;

/**
 * 响应消息Body
 */
public interface IResponseBody extends Serializable {
}
