/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a platform signs in its user of this
 * device (see PlatformDb) and takes shares. There is no platform to reach here, so a share of an
 * existing file or of an address is answered as done, a share of a missing file as an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final PlatformDb mDb;
	private PlatformActionListener mListener;

	Platform(Context context, String name) {
		mDb = new PlatformDb(context, name);
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/** No platform app is on hand to sign in through, so sign-in never goes by SSO. */
	public void SSOSetting(boolean disabled) {
	}

	/** Signs the platform's user in and answers with the user's info. */
	public void showUser(String account) {
		mDb.authorize();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", mDb.getUserId());
		res.put("nickname", mDb.getUserName());
		res.put("gender", mDb.getUserGender());
		if (mListener != null) {
			mListener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	/**
	 * Answers before share returns, with an empty result map and no sending at all; the real
	 * ShareSDK sends the share to the platform and answers the listener later.
	 */
	public void share(ShareParams params) {
		if (mListener == null) {
			return;
		}
		if (params.imagePath != null && !new File(params.imagePath).isFile()) {
			mListener.onError(this, ACTION_SHARE, new FileNotFoundException(params.imagePath));
			return;
		}
		mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public static class ShareParams {
		String imagePath;

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		/** An address is shared as it is: there is nothing to check here. */
		public void setUrl(String url) {
		}
	}
}
