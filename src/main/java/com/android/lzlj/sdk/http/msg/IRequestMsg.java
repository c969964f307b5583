/*
 * Sets out what the sending code can ask of any request: its command, expiry, request data, unique
 * and cache keys, and the response class T.
 */
package com.android.lzlj.sdk.http.msg;

/**
 * 请求消息接口
 * 
 * @param <T>
 *            应答Body数据类型
 */
public interface IRequestMsg<T> {

    /**
     * 获取请求CMD
     * 
     * @return
     */
    public String getCmd();

    /**
     * 获取消息有效期
     * 
     * @return
     */
    public long getExpireTime();

    public String getRequestData();

    public String getUniqueKey();

    public String getCacheKey();

    /**
     * The shown implementations return their response message class, such as IND1001_Res.class;
     * the class token is needed because T is erased at run time.
     */
    public Class<T> getResponseType();
}
