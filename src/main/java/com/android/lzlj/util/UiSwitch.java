/*
 * Starts screens with their inputs. Ids travel as intent extras under GlobalConstants keys, while
 * the bitmap to share goes through a static field of ShareActivity.
 */
package com.android.lzlj.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.fightpic.FriendCenterActivity;
import com.android.lzlj.ui.activity.fightpic.PicListViewActivity;
import com.android.lzlj.ui.activity.fightpic.ShareActivity;

/**
 * The routes to the screens that take their input from the caller: a user's page, a pack and the
 * share screen.
 */
public class UiSwitch {

	public static void toFriendCenterActivity(Context context, String userId) {
		Intent intent = new Intent(context, FriendCenterActivity.class);
		intent.putExtra(GlobalConstants.KEY_USERID, userId);
		context.startActivity(intent);
	}

	public static void toPicListViewActivity(Context context, String packId) {
		Intent intent = new Intent(context, PicListViewActivity.class);
		intent.putExtra(GlobalConstants.KEY_PACKID, packId);
		context.startActivity(intent);
	}

	/**
	 * The picture goes through ShareActivity.source, since a bitmap is too big for an extra.
	 */
	public static void toShareActivity(Context context, Bitmap bitmap) {
		// The field is set before the screen starts, so ShareActivity can read it when it opens; a
		// second call before then replaces the first bitmap.
		ShareActivity.source = bitmap;
		context.startActivity(new Intent(context, ShareActivity.class));
	}
}
