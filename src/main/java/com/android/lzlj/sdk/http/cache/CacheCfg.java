/*
 * Maps command names to cache lifetimes. getExpireTime gives 0 for any unlisted command, and
 * CacheManager.isCache reads 0 as "not cached".
 */
package com.android.lzlj.sdk.http.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * How long a reply of each command stays cached, in ms. Commands not listed are not cached.
 */
public class CacheCfg {

	private static final long MINUTE = 60 * 1000L;

	private static final Map<String, Long> EXPIRE = new HashMap<String, Long>();

	static {
		EXPIRE.put("TAG1000", 30 * MINUTE); // 标签分组
		EXPIRE.put("TAG1001", 5 * MINUTE); // 按标签搜图
		EXPIRE.put("TAG1004", 5 * MINUTE); // 最新/最热图片
	}

	public static long getExpireTime(String cmd) {
		Long t = EXPIRE.get(cmd);
		// The null check is needed because unboxing a missing entry would throw.
		return t == null ? 0 : t;
	}
}
