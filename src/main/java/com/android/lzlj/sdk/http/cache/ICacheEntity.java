/*
 * Serializable cached value stored with its add time and expiry time.
 */
package com.android.lzlj.sdk.http.cache;

import java.io.Serializable;

public interface ICacheEntity<T> extends Serializable {
	
    long getExpireTime();
     
    T getValue(); 
    
    long getAddTime();
}
