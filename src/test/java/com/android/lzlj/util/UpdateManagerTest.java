/*
 * Runs UpdateManager end to end against the StubServer returned by StubTest.server(). The tests
 * cover an offer from the settings screen that downloads and installs the newer version, no offer
 * for the same version, a download that fails, and a reply that is not JSON. Two more check
 * repeated requests to a missing page and that an Update serializes. The checks finish
 * asynchronously, so each test polls with StubTest.await for the dialog, toast or started activity
 * before it asserts. Tests that change newestVersion or the check URL put them back in finally, so
 * the next test sees version 1.0 again.
 */
package com.android.lzlj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.usercenter.SetActivity;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.bean.Update;
import com.android.lzlj.ui.net.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Test
	public void settingsOffersTheServersNewerVersionAndOkDownloadsAndInstallsIt() {
		StubServer server = StubTest.server();
		server.newestVersion = "1.1";
		try {
			// Clicking the update button on SetActivity starts the check; the offer appears as the
			// app's own Dialog, which the await below waits for.
			SetActivity activity = Robolectric.setupActivity(SetActivity.class);
			activity.findViewById(R.id.update).performClick();
			StubTest.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog);
			// The dialog's texts are found by searching its decor view for the text they contain.
			View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertNotNull(find(content, "新版本1.1"));
			find(content, "确定").performClick();
			// OK starts the download. peek waits without removing the intent, and the intent is
			// then taken as the install request.
			StubTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The package is handed over as a content URI under the app's FileProvider authority,
			// and the downloaded file sits at update/update.apk in the cache dir.
			assertEquals("com.android.lzlj.fileprovider", install.getData().getAuthority());
			assertTrue(new File(activity.getCacheDir(), "update/update.apk").length() > 0);
		} finally {
			server.newestVersion = "1.0";
		}
	}

	@Test
	public void theSameVersionOffersNothing() {
		StubTest.server();
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Checked with true as the second argument, a same-version reply gives the toast awaited
		// below.
		new UpdateManager(activity, true).checkUpdate();
		StubTest.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// Robolectric resets its shadows between tests, so null means no dialog was shown at all.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aWithdrawnPackageFailsTheDownload() {
		StubServer server = StubTest.server();
		server.newestVersion = "1.1";
		try {
			SetActivity activity = Robolectric.setupActivity(SetActivity.class);
			activity.findViewById(R.id.update).performClick();
			StubTest.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog);
			// The version changes after the offer but before OK, so the download asks for a
			// package the server no longer serves.
			server.newestVersion = "1.0"; // the server no longer has 1.1's package
			find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
			StubTest.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(activity).getNextStartedActivity());
			// A failed download starts no install and leaves no update.apk behind.
			assertFalse(new File(activity.getCacheDir(), "update/update.apk").exists());
		} finally {
			server.newestVersion = "1.0";
		}
	}

	@Test
	public void aReplyThatIsNotJsonOffersNothing() {
		StubServer server = StubTest.server();
		// Points the check at a .apk path on the server, so the reply is not JSON, and the check
		// must answer it as "no update".
		GlobalConstants.URL.URL_CHECK_UPDATE = GlobalConstants.URL.BASE_URL + "ftkm_" + server.newestVersion + ".apk";
		try {
			Activity activity = Robolectric.setupActivity(Activity.class);
			new UpdateManager(activity, true).checkUpdate();
			StubTest.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// This call is the only restore step after the URL change; the test relies on
			// StubTest.server() to point URL_CHECK_UPDATE back.
			StubTest.server();
		}
	}

	@Test
	public void aMissingPageAnswersEveryTime() {
		// A path the server has no page for. Both get and post must return text containing 50002
		// instead of throwing.
		String missing = StubTest.server().baseUrl() + "/ftkm/missing.html";
		for (int i = 0; i < 3; i++) { // more requests than the pool's two connections to one server
			assertTrue(HttpUtils.get(missing).contains("50002"));
			assertTrue(HttpUtils.post(missing, null).contains("50002"));
		}
	}

	@Test
	public void anOfferSerializesWithItsDetails() throws Exception {
		Update update = new Update();
		update.data = new Update.Data();
		update.data.update = new Update.Data.UpdateBean();
		// Passes only if writeObject throws no NotSerializableException, so Update, its Data and
		// the UpdateBean must all be serializable.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(update);
	}

	/**
	 * Depth-first search that returns the first TextView whose text contains the given string, or
	 * null. A view is tested before its children, and children in index order.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
