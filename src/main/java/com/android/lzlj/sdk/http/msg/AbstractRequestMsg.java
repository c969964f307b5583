/*
 * Builds the JSON each request sends and the keys its reply is cached under. Subclasses supply the
 * body, the makeSure value and whether to sign. The head fields come from FtkmClient's static
 * state, and the lifetime comes from CacheCfg by command name. The cache key hashes only the
 * command and body, so it stays the same across sessions and times while the sent data does not.
 */
package com.android.lzlj.sdk.http.msg;

import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.cache.CacheCfg;
import com.android.lzlj.sdk.http.util.JsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;

/**
 * Base of every request. The command is the class name before the first '_' (IND1000_Req gives
 * IND1000). getRequestData is the head fields plus the body of getRequestBody under req_Body.
 */
public abstract class AbstractRequestMsg<T> implements IRequestMsg<T> {

	protected abstract boolean needSign();

	protected abstract IRequestBody getRequestBody();

	protected abstract String makeSure();

	@Override
	public String getCmd() {
		String name = getClass().getSimpleName();
		int i = name.indexOf('_');
		// i > 0 keeps a name that starts with '_' whole instead of giving an empty command; a name
		// with no '_' is used as it is.
		return i > 0 ? name.substring(0, i) : name;
	}

	@Override
	public long getExpireTime() {
		return CacheCfg.getExpireTime(getCmd());
	}

	@Override
	public String getRequestData() {
		String body = JsonUtil.toJson(getRequestBody());
		String timestamp = String.valueOf(System.currentTimeMillis());
		JsonObject o = new JsonObject();
		o.addProperty("cmd", getCmd());
		o.addProperty("productId", FtkmClient.getProductId());
		o.addProperty("channelId", FtkmClient.getChannelId());
		o.addProperty("productVersion", FtkmClient.getProductVersion());
		o.addProperty("deviceId", FtkmClient.getDeviceId());
		o.addProperty("sid", FtkmClient.getSid());
		o.addProperty("makeSure", makeSure());
		o.addProperty("timestamp", timestamp);
		String skey = FtkmClient.getSkey();
		// The sign is an MD5 of the body text, the timestamp and skey joined together; it is left
		// out when no skey is held.
		if (needSign() && skey != null && skey.length() > 0) {
			o.addProperty("sign", md5(body + timestamp + skey));
		}
		// The body text is parsed back into a JSON tree so it nests as an object, not as a quoted
		// string.
		o.add("req_Body", JsonParser.parseString(body));
		return o.toString();
	}

	/**
	 * The command and the body only, without sid, timestamp or sign, so the same query gets the
	 * same key.
	 */
	@Override
	public String getUniqueKey() {
		return getCmd() + ":" + JsonUtil.toJson(getRequestBody());
	}

	@Override
	public String getCacheKey() {
		return md5(getUniqueKey());
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				// Each byte becomes two lower-case hex digits, so the result is 32 characters for
				// MD5's 16 bytes.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
