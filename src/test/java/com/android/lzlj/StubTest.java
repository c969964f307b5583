/*
 * Shares one stub server across the test classes through a static field, and offers await, which
 * pumps the main looper while polling a condition. Tests that aim FtkmClient or a GlobalConstants
 * URL elsewhere call server() again, often in a finally block, to restore every address.
 */
package com.android.lzlj;

import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.client.FtkmClient;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Test support for the screen tests: starts the stand-in for the app's server (stubs/server) once
 * (per Robolectric sandbox, i.e. once per test JVM here) and points the app at it.
 */
public final class StubTest {

	private static StubServer server;

	private StubTest() {
	}

	/** The running stand-in server; (re)points FtkmClient and GlobalConstants.URL at it on each call. */
	public static synchronized StubServer server() {
		// Started once, then reused; synchronized keeps two first callers from starting two
		// servers.
		if (server == null) {
			server = StubServer.start(0);
		}
		String base = server.baseUrl();
		// Reassigned on every call, which undoes any test that changed one of these URLs.
		FtkmClient.URL = base + "/ftkm_client";
		GlobalConstants.URL.BASE_URL = base + "/ftkm/";
		GlobalConstants.URL.URL_GET_FACE_PACKAGE = GlobalConstants.URL.BASE_URL + "cli_img_pack_view.html";
		GlobalConstants.URL.URL_DOWNLOAD_PACKAGE = GlobalConstants.URL.BASE_URL + "cli_img_pack_download.html";
		GlobalConstants.URL.URL_IMAGE_LIST = GlobalConstants.URL.BASE_URL + "cli_img_view.html";
		GlobalConstants.URL.URL_UPLOAD_LOG = GlobalConstants.URL.BASE_URL + "cli_ex_log.html";
		GlobalConstants.URL.URL_CHECK_UPDATE = GlobalConstants.URL.BASE_URL + "cli_update.html";
		return server;
	}

	/**
	 * Runs the main looper until cond holds; fails after about 10 s (counted in sleeps, as
	 * Robolectric may stand in for the system clock).
	 */
	public static void await(BooleanSupplier cond) {
		for (int i = 0; ; i++) {
			// Idling first runs callbacks already posted, so a condition they satisfy passes
			// without any sleep.
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			// Allows up to 501 checks with 500 sleeps of 20 ms between them, about 10 s.
			if (i >= 500) {
				Assert.fail("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				Assert.fail("interrupted while waiting");
			}
		}
	}
}
