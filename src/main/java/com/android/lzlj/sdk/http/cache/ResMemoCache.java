/*
 * An in-memory cache of response text, keyed by each request's unique key. put stores the text
 * with an absolute deadline of the current time plus the lifetime CacheCfg gives for the request's
 * command. get returns the text until that deadline passes. An expired entry found by get is
 * removed during that same lookup, and null is returned.
 */
package com.android.lzlj.sdk.http.cache;

import com.android.lzlj.sdk.http.msg.IRequestMsg;
import com.android.lzlj.sdk.http.util.HttpCommon;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public enum ResMemoCache implements IMemoCache<IRequestMsg, String> {
	INSTANCE;
	
	/**
	 * Static and concurrent, so every caller of the single INSTANCE shares one map safely across
	 * threads.
	 */
	private static ConcurrentMap<String, ICacheEntity<String>> cacheData = new ConcurrentHashMap<String, ICacheEntity<String>>();

	@Override
	public String get(final IRequestMsg req) throws Exception {
		String value = null;
		ICacheEntity<String> entity = cacheData.get(getKey(req));
		HttpCommon.debug("iCacheEntity : " +entity);
		HttpCommon.debug("iRequestMsg.getUniquenKey() : "+getKey(req));
		if (entity != null) {
			HttpCommon.debug("iCacheEntity.getExpireTime() : "+entity.getExpireTime());
			HttpCommon.debug("System.currentTimeMillis() : "+System.currentTimeMillis());
			// A deadline exactly equal to the current time still counts as live; only a strictly
			// earlier deadline evicts the entry.
			if (entity.getExpireTime() < System.currentTimeMillis()) {
				remove(req);
			} else {
				value = entity.getValue();
			}
		}
		
		return value;
	}

	@Override
	public void put(final IRequestMsg req, String data) throws Exception {
		HttpCommon.debug("iRequestMsg.getUniquenKey() : "+req.getUniqueKey());
		cacheData.put(getKey(req), ResCacheEntity.create(data, System.currentTimeMillis() + CacheCfg.getExpireTime(req.getCmd())));
	}

	@Override
	public void remove(final IRequestMsg req) throws Exception {
		cacheData.remove(getKey(req));
	}

	protected String getKey(IRequestMsg req) {
		return req.getUniqueKey();
	}
}
