/*
 * Saves and loads values with Java serialization, one file per key, named by the key inside the
 * static dir folder that CacheManager.init sets.
 */
package com.android.lzlj.sdk.http.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One serialized object per file under the folder given to CacheManager.init.
 */
public class CacheUtil {

	static String dir;

	public static File newFile(String key) {
		return new File(dir, key);
	}

	/** null when absent or unreadable. */
	public static Object getAsObject(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void put(String key, Serializable value) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
			out.writeObject(value);
		}
	}
}
