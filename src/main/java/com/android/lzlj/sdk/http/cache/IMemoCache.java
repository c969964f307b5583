/*
 * ICache subtype that adds no methods of its own.
 */
package com.android.lzlj.sdk.http.cache;

public interface IMemoCache<K,V> extends ICache<K, V> {

}
