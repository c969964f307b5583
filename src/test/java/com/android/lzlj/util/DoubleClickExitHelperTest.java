/*
 * Checks DoubleClickExitHelper's back-key handling. The first back shows a hint toast and keeps
 * the activity. A back after the window has passed only shows the hint again, and a back right
 * after that finishes the activity. The test advances Robolectric's paused main looper clock by
 * 2100 ms, so the window passes without waiting in real time.
 */
package com.android.lzlj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickExitHelperTest {

	@Test
	public void secondBackWithinTwoSecondsLeaves() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DoubleClickExitHelper helper = new DoubleClickExitHelper(activity);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// A return of true means the helper consumed the back key.
		assertTrue(helper.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// 2100 ms is past the two-second window named in the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		helper.onKeyDown(KeyEvent.KEYCODE_BACK, back); // too late: only the hint again
		assertFalse(activity.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());

		// This back comes right after the second hint, inside the new window, so the activity
		// finishes.
		helper.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
