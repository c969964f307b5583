/*
 * Keyed cache contract whose get, put and remove may all throw.
 */
package com.android.lzlj.sdk.http.cache;

public interface ICache<K,V> {
	V get(K k) throws Exception;
	
	void put(K k,V v) throws Exception;
	
	void remove(K k) throws Exception;
}
