/*
 * Drives LogUploadService against the shared stub server. First a crash or a handled exception is
 * written to GlobalException.LOG_FILE. The service is then started by hand, and the test waits
 * until it stops itself before checking what the server received and whether the file remains.
 */
package com.android.lzlj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.MyApplication;
import com.android.lzlj.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogUploadServiceTest {

	@Test
	public void aCrashOnAThreadIsKeptAndSentToTheServerThenItStops() throws Exception {
		StubServer server = StubTest.server();
		// The server is shared across tests, so only uploads after this count are checked.
		int before = server.exLogs().size();
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("upload-me");
		});
		crash.start();
		// Joining ensures the uncaught-exception path has finished writing before the file is
		// checked.
		crash.join();
		File log = new File(MyApplication.getSaveFilePath(), GlobalException.LOG_FILE);
		assertTrue(log.exists());

		ServiceController<LogUploadService> controller = Robolectric.buildService(LogUploadService.class, new Intent()).create();
		controller.startCommand(0, 1);
		controller.startCommand(0, 2); // PicActivity starts it twice: one upload
		StubTest.await(() -> shadowOf(controller.get()).isStoppedBySelf());

		assertEquals(before + 1, server.exLogs().size());
		assertTrue(server.exLogs().get(before).get("exDetail").contains("upload-me"));
		// A successful upload removes the kept log.
		assertTrue(!log.exists());
	}

	@Test
	public void aHandledExceptionIsKeptUntilTheServerReallyTakesIt() {
		StubServer server = StubTest.server();
		GlobalException.proxy.handle(new Exception("keep-me"));
		File log = new File(MyApplication.getSaveFilePath(), GlobalException.LOG_FILE);
		assertTrue(FileUtil.readFileSdcard(log.getPath()).contains("keep-me"));

		// a 200 reply that is not JSON: the announced package itself
		GlobalConstants.URL.URL_UPLOAD_LOG = GlobalConstants.URL.BASE_URL + "ftkm_" + server.newestVersion + ".apk";
		try {
			ServiceController<LogUploadService> controller = Robolectric.buildService(LogUploadService.class, new Intent()).create();
			controller.startCommand(0, 1);
			StubTest.await(() -> shadowOf(controller.get()).isStoppedBySelf());
			// The file survives because the reply did not parse as a success.
			assertTrue(log.exists());
		} finally {
			// Restores URL_UPLOAD_LOG and the other addresses for later tests, even when an
			// assertion fails.
			StubTest.server();
		}
	}
}
