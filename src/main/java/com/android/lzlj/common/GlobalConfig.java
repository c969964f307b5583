/*
 * Static getters and setters that store app settings (client, channel, product version, product
 * ID, key ID and key) through SharedPreferencesUtil. Each setting has its own key string built
 * from a common prefix. Each getter returns the empty string when nothing is stored under its key.
 * Nothing is cached here, so every getter reads from preferences again and needs a Context.
 */
package com.android.lzlj.common;

import android.content.Context;

import com.android.lzlj.util.SharedPreferencesUtil;

public class GlobalConfig {

	/**
	 * Returned by every getter when its key has no stored value.
	 */
	private static final String DEFAULT = "";
	/**
	 * Each key below is built from this prefix when the class is initialised. For example,
	 * SP_KEY_CHANNEL_ID becomes "COM.ANDROID.LZLJ.SP_KEY_CHANNEL_ID". Changing the prefix leaves
	 * values written under the old names out of reach. The keys refer to it as
	 * GlobalConfig.PRE_FIX, which the compiler accepts even before the declaration. If this line
	 * were moved below them, they would be built while it is still null and would start with
	 * "null".
	 */
	private static String PRE_FIX = "COM.ANDROID.LZLJ.";

	/**
	 * Non-final static strings, fixed at class initialisation from PRE_FIX. Reassigning PRE_FIX
	 * later does not rebuild them.
	 */
	private static String SP_KEY_KEYID = GlobalConfig.PRE_FIX + "SP_KEY_KEYID";
	private static String SP_KEY_KEY = GlobalConfig.PRE_FIX + "SP_KEY_KEY";
	private static String SP_KEY_PRODUCT_ID = GlobalConfig.PRE_FIX + "SP_KEY_PRODUCT_ID";
	private static String SP_KEY_PRODUCT_VERSION = GlobalConfig.PRE_FIX + "SP_KEY_PRODUCT_VERSION";
	private static String SP_KEY_CHANNEL_ID = GlobalConfig.PRE_FIX + "SP_KEY_CHANNEL_ID";
	private static String SP_KEY_CLIENT_ID = GlobalConfig.PRE_FIX + "SP_KEY_CLIENT_ID";

	private static String SP_KEY_PUSH_BACK = GlobalConfig.PRE_FIX + "SP_KEY_PUSH_BACK";

	private static String SP_KEY_DEVICEID_ID = GlobalConfig.PRE_FIX + "SP_KEY_DEVICEID_ID";

	private static String SP_KEY_SHOW_GUIDER_ = GlobalConfig.PRE_FIX + "SP_KEY_SHOW_GUIDER_";

	private static String SP_KEY_SID = GlobalConfig.PRE_FIX + "SP_KEY_SID";
	private static String SP_KEY_SKEY = GlobalConfig.PRE_FIX + "SP_KEY_SKEY";
	private static String SP_KEY_UID = GlobalConfig.PRE_FIX + "SP_KEY_UID";
	private static String SP_KEY_USERNAME = GlobalConfig.PRE_FIX + "SP_KEY_USERNAME";
	private static String SP_KEY_GUIDER_SS = GlobalConfig.PRE_FIX + "SP_KEY_GUIDER_SS";
	private static String SP_KEY_GUIDER_ACCOUNT = GlobalConfig.PRE_FIX + "SP_KEY_GUIDER_ACCOUNT";
	private static String SP_KEY_GUIDER_INVEST = GlobalConfig.PRE_FIX + "SP_KEY_GUIDER_INVEST";
	private static String SP_KEY_SS_DATA = GlobalConfig.PRE_FIX + "SP_KEY_SS_DATA";
	private static String SP_KEY_AUTOLOGIN = GlobalConfig.PRE_FIX + "SP_KEY_AUTOLOGIN";

	private static String SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_ALL = GlobalConfig.PRE_FIX
			+ "SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_ALL";

	private static String SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_PAY = GlobalConfig.PRE_FIX
			+ "SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_PAY";

	private static String SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_INVEST = GlobalConfig.PRE_FIX
			+ "SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_INVEST";

	private static String SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_WIN = GlobalConfig.PRE_FIX
			+ "SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_WIN";

	private static String SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_WITHDRAW = GlobalConfig.PRE_FIX
			+ "SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_WITHDRAW";

	private static String SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_BONUS = GlobalConfig.PRE_FIX
			+ "SP_KEY_UPDATE_TIME_ACCOUNT_GROUP_BONUS";

	private static boolean DEFAULT_SHOW_GUIDER = false;


	public static String getClientId(Context context) {
		return SharedPreferencesUtil.getString(context, SP_KEY_CLIENT_ID, DEFAULT);
	}

	public static void setClientId(Context context, String clientId) {
		// A later call with the same key overwrites the earlier value, and the matching getter
		// then returns it.
		SharedPreferencesUtil.putString(context, SP_KEY_CLIENT_ID, clientId);
	}

	public static String getChannelId(Context context) {
		return SharedPreferencesUtil.getString(context, SP_KEY_CHANNEL_ID, DEFAULT);
	}

	public static void setChannelId(Context context, String channelId) {
		SharedPreferencesUtil.putString(context, SP_KEY_CHANNEL_ID, channelId);
	}

	public static String getProductVersion(Context context) {
		return SharedPreferencesUtil.getString(context, SP_KEY_PRODUCT_VERSION, DEFAULT);
	}

	public static void setProductVersion(Context context, String productVersion) {
		SharedPreferencesUtil.putString(context, SP_KEY_PRODUCT_VERSION, productVersion);
	}

	public static String getProductId(Context context) {
		return SharedPreferencesUtil.getString(context, SP_KEY_PRODUCT_ID, DEFAULT);
	}

	public static void setProductId(Context context, String productId) {
		SharedPreferencesUtil.putString(context, SP_KEY_PRODUCT_ID, productId);
	}

	public static String getKeyId(Context context) {
		return SharedPreferencesUtil.getString(context, SP_KEY_KEYID, DEFAULT);
	}

	public static void setKeyId(Context context, String keyId) {
		SharedPreferencesUtil.putString(context, SP_KEY_KEYID, keyId);
	}

	public static String getKey(Context context) {
		return SharedPreferencesUtil.getString(context, SP_KEY_KEY, DEFAULT);
	}

	public static void setKey(Context context, String key) {
		SharedPreferencesUtil.putString(context, SP_KEY_KEY, key);
	}

}
