/*
 * Verifies that a -6 reply, which the server sends for an empty sid, makes the app start
 * LoginActivity and show the login_timeout toast. The @Before step runs StubTest.server and
 * empties the client's sid, so every request here goes out without a session. One test drives a
 * whole FansActivity. The other captures a single reply and feeds it straight to invokeApiSuccess
 * on BaseUi and on a BaseFragment hosted in a plain FragmentActivity.
 */
package com.android.lzlj.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1000_Req;
import com.android.lzlj.sdk.http.msg.FAN1000_Res;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.activity.usercenter.FansActivity;
import com.android.lzlj.ui.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A reply of -6 (no valid session) sends the user to sign in, from each of the three bases. */
@RunWith(RobolectricTestRunner.class)
public class LoginTimeoutTest {

	@Before
	public void noSession() {
		StubTest.server();
		// An empty sid gives the no-session reply that both tests rely on.
		FtkmClient.setSid("");
	}

	@Test
	public void aScreenWithoutASessionOpensSignIn() {
		// A user name is set first so the last assert can show that the timeout clears it to an
		// empty string.
		GlobalUser.INSTANCE.setUserName("旧用户");
		FansActivity fans = Robolectric.setupActivity(FansActivity.class);
		// The reply arrives asynchronously, so the test polls until an activity start is queued
		// before it reads that start.
		StubTest.await(() -> shadowOf(fans).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(fans).getNextStartedActivity().getComponent().getClassName());
		assertEquals(fans.getString(R.string.login_timeout), ShadowToast.getTextOfLatestToast());
		assertEquals("", GlobalUser.INSTANCE.getUserName());
	}

	@Test
	public void basicScreensAndFragmentsOpenSignInOnMinusSix() throws Exception {
		FAN1000_Req req = new FAN1000_Req();
		req.setReq_Body(new FAN1000_Req.FAN1000_Req_Body(""));
		// One real round trip through executeSync captures the timeout reply. Both bases then
		// reuse it without further requests.
		FAN1000_Res timeout = FtkmClient.executeSync(req);
		assertEquals("-6", timeout.getResult());

		BaseUi ui = Robolectric.setupActivity(BaseUi.class);
		// A false return means the base did not accept the reply as a success.
		assertFalse(ui.invokeApiSuccess(timeout));
		assertSignIn(ui);

		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		BaseFragment fragment = new BaseFragment();
		host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
		assertFalse(fragment.invokeApiSuccess(timeout));
		// The fragment's toast is only visible after the main looper has run its queued work.
		ShadowLooper.idleMainLooper();
		assertEquals(host.getString(R.string.login_timeout), ShadowToast.getTextOfLatestToast());
		assertSignIn(host);
	}

	private static void assertSignIn(Activity activity) {
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
