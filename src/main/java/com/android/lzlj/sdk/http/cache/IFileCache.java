/*
 * ICache subtype with no methods of its own, implemented by ResFileCache.
 */
package com.android.lzlj.sdk.http.cache;

public interface IFileCache<K,V> extends ICache<K, V> {

}
