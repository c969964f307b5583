/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): what a platform keeps of its signed-in
 * user. The first sign-in on this device makes the platform's user (an id of its own, so each
 * platform has a different user) and keeps it; every sign-in gets a new token.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PlatformDb {

	private final String mName;
	private final SharedPreferences mPrefs;

	PlatformDb(Context context, String name) {
		mName = name;
		mPrefs = context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE);
	}

	void authorize() {
		SharedPreferences.Editor editor = mPrefs.edit();
		if (!mPrefs.contains("userId")) {
			String id = UUID.randomUUID().toString().replace("-", "");
			editor.putString("userId", id)
					.putString("userName", mName + "_" + id.substring(0, 6))
					.putString("gender", "m");
		}
		editor.putString("token", UUID.randomUUID().toString()).commit();
	}

	public String getToken() {
		return mPrefs.getString("token", "");
	}

	public String getUserGender() {
		return mPrefs.getString("gender", "");
	}

	/** The stand-in's users have no picture on their platform. */
	public String getUserIcon() {
		return "";
	}

	public String getUserId() {
		return mPrefs.getString("userId", "");
	}

	public String getUserName() {
		return mPrefs.getString("userName", "");
	}

	public String getPlatformNname() {
		return mName;
	}
}
