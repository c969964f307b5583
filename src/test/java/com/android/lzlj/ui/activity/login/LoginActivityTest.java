/*
 * Tests QQ sign-in from start to finish against the stub server. LoginActivity stays open until
 * the sign-in completes, then finishes and opens PicActivity with its drawer flag set. The session
 * id is saved in the default SharedPreferences under KEY_SESSIONID and matches FtkmClient's sid.
 * After the in-memory session is cleared, running GlobalApp.onCreate again brings the sid back
 * from the preferences. The user centre then shows the same user name.
 */
package com.android.lzlj.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalApp;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.activity.usercenter.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void qqSignInKeepsTheSessionAcrossARestartAndOpensTheDrawer() {
		StubTest.server();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.qq).performClick();
		assertFalse(login.isFinishing()); // it stays until the sign-in has come through
		// Sign-in completes asynchronously; peek leaves the Intent in place, so
		// getNextStartedActivity below still receives it.
		StubTest.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(login.isFinishing());

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(PicActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("KEY_IS_OPEN_DRAW", false));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		// The empty default makes a missing key fail the isEmpty check below.
		String sid = prefs.getString("KEY_SESSIONID", "");
		assertFalse(sid.isEmpty());
		assertEquals(sid, FtkmClient.getSid());
		String name = GlobalUser.INSTANCE.getUserName();
		assertTrue(name.startsWith("QQ"));
		assertTrue(GlobalUser.INSTANCE.isLogin());

		// a restart: the app starts from the saved session, and the user is still signed in
		FtkmClient.setSid("");
		// Clears only the in-memory state; the saved preferences stay behind, as they would across
		// a process restart.
		GlobalUser.INSTANCE.clean();
		assertFalse(GlobalUser.INSTANCE.isLogin());
		((GlobalApp) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(sid, FtkmClient.getSid());
		UserCenterActivity me = Robolectric.setupActivity(UserCenterActivity.class);
		TextView username = (TextView) me.findViewById(R.id.username);
		// The user centre loads the name asynchronously using the restored sid, so the test waits
		// for the label to match.
		StubTest.await(() -> name.equals(username.getText().toString()));
	}
}
