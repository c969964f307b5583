/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), the sign-in and share service that can't
 * be had here: it hands out the platforms by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context sContext;

	public static void initSDK(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Platform getPlatform(String name) {
		return new Platform(sContext, name);
	}
}
