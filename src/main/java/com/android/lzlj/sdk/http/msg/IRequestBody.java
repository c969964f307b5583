/*
 * Marker interface with no methods; each request body type implements it so that getRequestBody
 * can return any of them.
 */
package com.android.lzlj.sdk.http.msg;

public interface IRequestBody {
}
