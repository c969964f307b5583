/*
 * One shared Gson instance, which is thread-safe, turns request bodies and replies into JSON and
 * back.
 */
package com.android.lzlj.sdk.http.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Plain Gson (all fields, not only @Expose ones). No HTML escaping, so a body's text is the same
 * whether written alone or inside the request.
 */
public class JsonUtil {

	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/** null for null or empty text; throws on text that is not JSON of that shape. */
	public static <T> T jsonToClass(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static String toJson(Object o) {
		return gson.toJson(o);
	}
}
