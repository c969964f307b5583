/*
 * Checks three navigation paths: a FriendListener click, UiSwitch.toPicListViewActivity and
 * UiSwitch.toShareActivity. Robolectric records each started intent on the shadow activity instead
 * of launching it, and getNextStartedActivity removes them in order, so each check must come right
 * after its own call.
 */
package com.android.lzlj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.fightpic.FriendCenterActivity;
import com.android.lzlj.ui.activity.fightpic.PicListViewActivity;
import com.android.lzlj.ui.activity.fightpic.ShareActivity;
import com.android.lzlj.ui.listener.FriendListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three routes carry what their screens read: KEY_USERID, KEY_PACKID, ShareActivity.source. */
@RunWith(RobolectricTestRunner.class)
public class UiSwitchTest {

	@Test
	public void eachRouteHandsItsScreenWhatItReads() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// onClick gets a bare view; the user id comes only from the listener's constructor.
		new FriendListener("1002", activity).onClick(new View(activity));
		Intent friend = shadowOf(activity).getNextStartedActivity();
		assertEquals(FriendCenterActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("1002", friend.getStringExtra(GlobalConstants.KEY_USERID));

		UiSwitch.toPicListViewActivity(activity, "p7");
		Intent pack = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicListViewActivity.class.getName(), pack.getComponent().getClassName());
		assertEquals("p7", pack.getStringExtra(GlobalConstants.KEY_PACKID));

		// The picture is read back from the static ShareActivity.source, not from the intent.
		// assertSame requires the same object, not an equal bitmap.
		Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		UiSwitch.toShareActivity(activity, picture);
		assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertSame(picture, ShareActivity.source);
	}
}
