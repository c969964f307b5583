/*
 * Checks FtkmClient against a local HttpServer that records each request path and body and answers
 * with whatever reply and status the test has set. call wraps the async API in a latch so each
 * test reads its results in order. setUp and tearDown aim the client at the local server, then
 * restore the product URL and clear the session. The tests cover request shape and signing, reply
 * parsing and failures, and the response cache.
 */
package com.android.lzlj.sdk.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lzlj.sdk.http.cache.CacheManager;
import com.android.lzlj.sdk.http.cache.CacheUtil;
import com.android.lzlj.sdk.http.cache.ResCacheEntity;
import com.android.lzlj.sdk.http.msg.IND1000_Req;
import com.android.lzlj.sdk.http.msg.IND1000_Res;
import com.android.lzlj.sdk.http.msg.IRequestMsg;
import com.android.lzlj.sdk.http.msg.TAG1001_Req;
import com.android.lzlj.sdk.http.msg.TAG1001_Res;
import com.android.lzlj.util.FileUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests go to a small HTTP server in the test, as the app sends them to its server. */
@RunWith(RobolectricTestRunner.class)
public class FtkmClientTest {

	/**
	 * A successful reply: an outer result plus a res_Body holding one item.
	 */
	private static final String OK = "{\"result\":\"0\",\"resultDesc\":\"成功\",\"res_Body\":{\"result\":\"0\","
			+ "\"resultDesc\":\"好\",\"items\":[{\"sn\":\"9\",\"userName\":\"张三\"}]}}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	/**
	 * Written on the server's thread and read by the test, hence the thread-safe lists and
	 * volatile fields.
	 */
	private final List<String> paths = new CopyOnWriteArrayList<String>();
	private final List<String> bodies = new CopyOnWriteArrayList<String>();
	private volatile int status = 200;
	private volatile String reply = OK;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			paths.add(ex.getRequestURI().getPath());
			bodies.add(new String(ex.getRequestBody().readAllBytes(), UTF_8));
			byte[] b = reply.getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(status, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		FtkmClient.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/ftkm_client";
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Restores the product address and an empty session so later tests start unsigned.
		FtkmClient.URL = FtkmClient.PRODUCT;
		FtkmClient.setSid("");
		FtkmClient.setSkey("");
	}

	/** The parsed reply as a screen gets it, or null when the listener heard onFailure. */
	private <T> T call(IRequestMsg<T> req, boolean cache) throws Exception {
		final AtomicReference<T> res = new AtomicReference<T>();
		// onFinish counts down on success and on failure alike; res stays null when onSuccess
		// never runs.
		final CountDownLatch done = new CountDownLatch(1);
		FtkmClient.ResponseListener<T> l = new FtkmClient.ResponseListener<T>() {
			@Override
			protected void onFinish() {
				done.countDown();
			}

			@Override
			protected void onSuccess(String json, Class<T> cls) {
				res.set(getResponse(json, cls));
			}
		};
		if (cache) {
			FtkmClient.executeAsyncCache(req, l);
		} else {
			FtkmClient.executeAsync(req, l);
		}
		// Fails the test if onFinish has not arrived within 15 s.
		assertTrue(done.await(15, TimeUnit.SECONDS));
		return res.get();
	}

	private static String md5(String s) throws Exception {
		// Signum 1 keeps the digest positive, and %032x pads leading zeros, so a digest starting
		// 0x0f still yields 32 hex digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
	}

	@Test
	public void requestCarriesCommandSessionAndSignedBody() throws Exception {
		FtkmClient.setSid("S1");
		FtkmClient.setSkey("K1");
		IND1000_Req req = new IND1000_Req();
		req.setReq_Body(new IND1000_Req.IND1000_Req_Body("7"));
		// The reply is not checked here; only what the server received matters.
		call(req, false);

		// The path is the client URL followed by productId, channelId and the command.
		assertEquals("/ftkm_client/ftkm/online_self/IND1000", paths.get(0));
		JsonObject o = JsonParser.parseString(bodies.get(0)).getAsJsonObject();
		assertEquals("IND1000", o.get("cmd").getAsString());
		assertEquals("ftkm", o.get("productId").getAsString());
		assertEquals("online_self", o.get("channelId").getAsString());
		assertEquals("S1", o.get("sid").getAsString());
		assertEquals("2", o.get("makeSure").getAsString());
		// The device id that the app made at start.
		assertEquals(FileUtil.readDeviceId(RuntimeEnvironment.getApplication()).trim(), o.get("deviceId").getAsString());
		assertFalse(o.get("deviceId").getAsString().isEmpty());
		assertEquals("7", o.getAsJsonObject("req_Body").get("sn").getAsString());
		// The signature is the MD5 of the req_Body JSON, then the timestamp, then the skey: here
		// {"sn":"7"} + timestamp + "K1".
		assertEquals(md5("{\"sn\":\"7\"}" + o.get("timestamp").getAsString() + "K1"), o.get("sign").getAsString());

		// Logged out: no key, so nothing is signed.
		FtkmClient.setSid("");
		FtkmClient.setSkey("");
		call(req, false);
		o = JsonParser.parseString(bodies.get(1)).getAsJsonObject();
		assertEquals("", o.get("sid").getAsString());
		assertFalse(o.has("sign"));
	}

	@Test
	public void replyIsParsedAndFailuresReachTheListener() throws Exception {
		IND1000_Res res = call(new IND1000_Req(), false);
		assertEquals("0", res.getResult());
		// This resultDesc comes from res_Body, not from the outer reply.
		assertEquals("好", res.getRes_Body().getResultDesc());
		assertEquals("张三", res.getRes_Body().getItems().get(0).getUserName());

		// A session error comes without a body; screens still read an (empty) body.
		reply = "{\"result\":\"-6\",\"resultDesc\":\"请登录\"}";
		res = call(new IND1000_Req(), false);
		assertEquals("-6", res.getResult());
		assertNotNull(res.getRes_Body());
		assertNull(res.getRes_Body().getItems());

		reply = "<html>busy</html>";
		// Text that is not JSON reaches onFailure, so call returns null.
		assertNull(call(new IND1000_Req(), false));
		// Reset to valid JSON so that only the status differs.
		reply = OK;
		status = 500;
		// A 500 status fails even though the body is valid JSON.
		assertNull(call(new IND1000_Req(), false));
	}

	@Test
	public void cachedCommandHitsMissesAndExpires() throws Exception {
		// Cache files go in the temporary folder, which is removed after the test.
		CacheManager.INSTANCE.init(tmp.getRoot().getAbsolutePath());
		reply = "{\"result\":\"0\",\"res_Body\":{\"imgTotalCount\":\"3\"}}";
		TAG1001_Req first = new TAG1001_Req();
		first.setReq_Body(new TAG1001_Req.TAG1001_Req_Body("1010", "", ""));
		assertEquals("3", call(first, true).getRes_Body().getImgTotalCount());
		// One request has reached the server; paths counts every hit.
		assertEquals(1, paths.size());

		// The same query again is answered from the cache, a different one is not.
		TAG1001_Req same = new TAG1001_Req();
		// Equal bodies give equal cache keys, so this call is answered without a request.
		same.setReq_Body(new TAG1001_Req.TAG1001_Req_Body("1010", "", ""));
		assertEquals("3", call(same, true).getRes_Body().getImgTotalCount());
		assertEquals(1, paths.size());
		TAG1001_Req other = new TAG1001_Req();
		other.setReq_Body(new TAG1001_Req.TAG1001_Req_Body("1020", "", ""));
		call(other, true);
		assertEquals(2, paths.size());

		// An entry past its time is dropped and the server is asked again.
		TAG1001_Req old = new TAG1001_Req();
		old.setReq_Body(new TAG1001_Req.TAG1001_Req_Body("1030", "", ""));
		// Stored under the request's own key with a time one millisecond ago, which the cache
		// counts as expired.
		CacheUtil.put(old.getCacheKey(), ResCacheEntity.create("{\"result\":\"0\",\"res_Body\":{\"imgTotalCount\":\"1\"}}",
				System.currentTimeMillis() - 1));
		TAG1001_Res res = call(old, true);
		// The server's "3", not the stored "1", shows that the stale entry was bypassed.
		assertEquals("3", res.getRes_Body().getImgTotalCount());
		assertEquals(3, paths.size());
	}
}
