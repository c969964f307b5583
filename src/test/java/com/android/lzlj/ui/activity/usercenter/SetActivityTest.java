/*
 * Checks that signing out from settings clears the session everywhere it is kept: the sid and skey
 * prefs, FtkmClient's sid and GlobalUser's name. The screen must then finish and start
 * LoginActivity.
 */
package com.android.lzlj.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.lzlj.Accounts;
import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	@Test
	public void signOutForgetsTheSessionAndOpensSignIn() throws Exception {
		Accounts.signIn("退出者");
		SetActivity settings = Robolectric.setupActivity(SetActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		// The prefs are filled with the live session first, so the empty strings asserted below
		// prove that logout overwrote them, not that they were never set.
		prefs.edit().putString("KEY_SESSIONID", FtkmClient.getSid()).putString("KEY_SESSIONKEY", FtkmClient.getSkey()).commit();

		settings.findViewById(R.id.logout).performClick();
		// With a null default, an empty string here can only come from a stored value.
		assertEquals("", prefs.getString("KEY_SESSIONID", null));
		assertEquals("", prefs.getString("KEY_SESSIONKEY", null));
		assertEquals("", FtkmClient.getSid());
		assertEquals("", GlobalUser.INSTANCE.getUserName());
		assertTrue(settings.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
