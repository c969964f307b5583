/*
 * Singleton file cache for response strings, keyed by each request message's cache key and stored
 * through CacheUtil. put wraps the value with an expiry of the current millis plus the command's
 * configured lifetime. get deletes any entry whose expiry has passed and returns null for it.
 */
package com.android.lzlj.sdk.http.cache;

import com.android.lzlj.sdk.http.msg.IRequestMsg;

import java.io.File;

public enum ResFileCache implements IFileCache<IRequestMsg, String> {

	INSTANCE;

	@Override
	public String get(IRequestMsg requestMsg) throws Exception {
		String v = null;
		Object obj = CacheUtil.getAsObject(getKey(requestMsg));
		if (obj != null) {
			@SuppressWarnings("unchecked")
			ICacheEntity<String> ice = (ICacheEntity<String>) obj;
			// An entry expiring at time t is still returned at exactly t; only later reads delete
			// it.
			if(ice.getExpireTime()<System.currentTimeMillis()){
				remove(requestMsg);
			}else{
				v = ice.getValue(); 
			} 
		}
		return v;
	}

	@Override
	public void put(IRequestMsg requestMsg, String v) throws Exception {
		CacheUtil.put(getKey(requestMsg), ResCacheEntity.create(v,
				System.currentTimeMillis() + CacheCfg.getExpireTime(requestMsg.getCmd()) ));
	}

	protected String getKey(IRequestMsg requestMsg) {
		return requestMsg.getCacheKey();
	}

	@Override
	public void remove(IRequestMsg k) throws Exception {
		File file = CacheUtil.newFile(getKey(k));
		file.delete(); 
	}

}
