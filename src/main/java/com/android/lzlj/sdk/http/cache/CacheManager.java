/*
 * Serves cached replies from two layers: get asks ResMemoCache first and falls back to
 * ResFileCache, while put writes to both so a memory miss can still be served from disk. init must
 * run before any file lookup because it sets the folder CacheUtil uses.
 */
package com.android.lzlj.sdk.http.cache;

import com.android.lzlj.sdk.http.msg.IRequestMsg;

/**
 * Reply cache for the commands CacheCfg gives a lifetime: memory first, then files under the
 * folder given to init.
 */
public enum CacheManager {
	INSTANCE;

	/** dir exists already: GlobalApp makes it (FileUtil.initCacheFile) just before. */
	public void init(String dir) {
		CacheUtil.dir = dir;
	}

	public boolean isCache(IRequestMsg req) {
		return CacheCfg.getExpireTime(req.getCmd()) > 0;
	}

	/** null on a miss or an expired entry. */
	public String get(IRequestMsg req) throws Exception {
		String v = ResMemoCache.INSTANCE.get(req);
		return v != null ? v : ResFileCache.INSTANCE.get(req);
	}

	public void put(IRequestMsg req, String json) throws Exception {
		ResMemoCache.INSTANCE.put(req, json);
		ResFileCache.INSTANCE.put(req, json);
	}
}
