/*
 * Holds a cached reply text with its lifetime in ms and the time create stamped on it, so a reader
 * can work out its age as now minus addTime.
 */
package com.android.lzlj.sdk.http.cache;

public class ResCacheEntity implements ICacheEntity<String> {

	private static final long serialVersionUID = 1L;

	private String value;

	private long expireTime;

	private long addTime;

	public static ResCacheEntity create(String value, long expireTime) {
		ResCacheEntity e = new ResCacheEntity();
		e.value = value;
		e.expireTime = expireTime;
		e.addTime = System.currentTimeMillis();
		return e;
	}

	@Override
	public long getExpireTime() {
		return expireTime;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public long getAddTime() {
		return addTime;
	}
}
