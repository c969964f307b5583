/*
 * Static HTTP client that POSTs a request message's body to base URL / productId / channelId /
 * command and hands back the response text. Every setting lives in shared static fields read when
 * the URL is built, so init or a setter affects later requests, and queued async tasks read them
 * only when they run. Each execute method first runs the optional BeforeExecute hook, then posts
 * on the calling thread (executeSync) or on a fixed thread pool. Async results reach a
 * ResponseListener, which parses JSON through JsonUtil; executeAsyncCache also reads from and
 * writes to CacheManager.
 */
package com.android.lzlj.sdk.client;

import com.android.lzlj.sdk.http.cache.CacheManager;
import com.android.lzlj.sdk.http.msg.AbstractResponseMsg;
import com.android.lzlj.sdk.http.msg.IRequestMsg;
import com.android.lzlj.sdk.http.util.HttpCommon;
import com.android.lzlj.sdk.http.util.JsonUtil;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class FtkmClient {
	private static final String TAG = FtkmClient.class.toString();
	public static String TEST = "http://test.client.example:10008/ftkm_client";
	public static String PRODUCT = "http://www.client.example:9900/ftkm_client";
	/**
	 * Starts as the production address; init or direct assignment can point it elsewhere, for
	 * example at TEST.
	 */
	public static String URL = PRODUCT;
	private static String productId = "ftkm";
	private static String channelId = "online_self"; 
	private static String skey = "";
	private static String sid = "";
	private static String deviceId = "";
	private static String productVersion = "1.7.6";
	private static final String SLASH = "/";
	/**
	 * Sized to the processor count; both async methods queue here, so at most that many requests
	 * run at once and the rest wait in the queue.
	 */
	private static ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	private static transient boolean init = false;
	private static BeforeExecute beforeExecute;
	public static InputStream cerInputStream;
	public static HttpHost proxy; 

	private FtkmClient() {
	}

	public static void init(String productId, String channelId, String url, String deviceId, String productVersion) {
		FtkmClient.productId = productId;
		FtkmClient.channelId = channelId;
		FtkmClient.URL = url;
		FtkmClient.deviceId = deviceId;
		FtkmClient.productVersion = productVersion;
		init = true;
	}

	public static HttpHost getProxy() {
		return proxy;
	}

	/**
	 * When non-null, syncPost sends every later request through this host; null sends requests
	 * directly.
	 */
	public static void setProxy(HttpHost proxy) {
		FtkmClient.proxy = proxy;
	}

	/**
	 * Blocks the caller for up to the 10-second connect and read timeouts, then parses the body
	 * into the response type; a non-200 status or read timeout hands a null body to JsonUtil, and
	 * other I/O errors propagate.
	 */
	@Deprecated
	public static <T> T executeSync(IRequestMsg<T> requestMsg) throws Exception {
		checkSelf();
		executeBefore();
		HttpCommon.debug(TAG, requestMsg.getCmd());
		HttpCommon.debug(TAG, requestMsg.getRequestData());
		HttpCommon.debug(TAG, URL+SLASH+productId+SLASH+channelId+SLASH+requestMsg.getCmd());
		String responseData = syncPost(createUrl(requestMsg), requestMsg.getRequestData());
		HttpCommon.debug(TAG, "responseData : "+responseData);
		return JsonUtil.jsonToClass(responseData, requestMsg.getResponseType());
	}

	/**
	 * Returns at once and posts on a pool thread, where all listener callbacks also run. onSuccess
	 * gets the raw body and response type; onFailure follows a null body or any exception,
	 * including one thrown by onSuccess, and onFinish runs last in every case.
	 */
	public static <T> void executeAsync(final IRequestMsg<T> requestMsg, final ResponseListener<T> listener) {
		checkSelf();
		executeBefore();
		service.execute(new Runnable() {
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				try {
					// Without a listener the reply is discarded, though the finally block still
					// logs the elapsed time.
					if (listener == null) {
						syncPost(createUrl(requestMsg), requestMsg.getRequestData());
						return;
					}
					String responseData = syncPost(createUrl(requestMsg), requestMsg.getRequestData());
					if (responseData == null) {
						listener.onFailure();
					}else {
						HttpCommon.warn(TAG, "Receive date from server ******[" + requestMsg.getCmd() + "]****** "
								+ (System.currentTimeMillis() - start) + "ms");
						listener.onSuccess(responseData, requestMsg.getResponseType());						
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure();
					}
				} finally {
					if (listener != null) {
						listener.onFinish();
					}
					HttpCommon.warn(TAG, "Execute end ******[" + requestMsg.getCmd() + "]****** "
							+ (System.currentTimeMillis() - start) + "ms");
				}
			}
		});
	}

	/**
	 * Same callback contract as executeAsync, but a message CacheManager reports as cacheable is
	 * answered from the stored body when one exists.
	 */
	public static <T> void executeAsyncCache(final IRequestMsg<T> requestMsg, final ResponseListener<T> listener) {
		checkSelf();
		executeBefore();
		service.execute(new Runnable() {
			
			@Override
			public void run() {
				long start = System.currentTimeMillis();
				try {
					if (listener == null) {
						syncPost(createUrl(requestMsg), requestMsg.getRequestData());
						return;
					}
					HttpCommon.debug("requestMsg.getCmd() : "+requestMsg.getCmd());
					HttpCommon.debug("isCache : "+CacheManager.INSTANCE.isCache(requestMsg));
					String responseData;
					if (CacheManager.INSTANCE.isCache(requestMsg)) {
						responseData = CacheManager.INSTANCE.get(requestMsg);
						HttpCommon.warn(TAG, "get response from cache : "+responseData);
						// A null or empty cached value counts as a miss, so the server is asked
						// and the reply is parsed here only to decide whether to store it.
						if (responseData == null || "".equals(responseData)) {
							responseData = syncPost(createUrl(requestMsg), requestMsg.getRequestData());
							HttpCommon.warn(TAG, "get response from server : "+responseData);
							T t = JsonUtil.jsonToClass(responseData, requestMsg.getResponseType());
							// Only replies parsing to an AbstractResponseMsg whose result is "0"
							// are cached, so error replies are fetched again on the next call.
							if (t != null && t instanceof AbstractResponseMsg  ) {
								AbstractResponseMsg abs = (AbstractResponseMsg) t;
								if ("0".equals(abs.getResult())) {
									CacheManager.INSTANCE.put(requestMsg, responseData);
								}
							}
						}
					}else {
						// Messages that are not cacheable always go to the server and are never
						// stored.
						responseData = syncPost(createUrl(requestMsg), requestMsg.getRequestData());
					}
					if (responseData == null) {
						listener.onFailure();
					}else {
						HttpCommon.warn(TAG, "Receive date from server ******[" + requestMsg.getCmd() + "]****** "
								+ (System.currentTimeMillis() - start) + "ms");
						listener.onSuccess(responseData, requestMsg.getResponseType());						
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure();
					}
				} finally {
					if (listener != null) {
						listener.onFinish();
					}
					HttpCommon.warn(TAG, "Execute end ******[" + requestMsg.getCmd() + "]****** "
							+ (System.currentTimeMillis() - start) + "ms");
				}
			}
		});
	}
	
	/**
	 * With the default ids and command "login", this yields URL/ftkm/online_self/login.
	 */
	private static <T> String createUrl(IRequestMsg<T> requestMsg) {
		return URL + SLASH + productId + SLASH
		 + channelId + SLASH + requestMsg.getCmd();  
	}

	/**
	 * 10 * 1000 = 10000 ms, used for both the connect timeout and the read timeout.
	 */
	private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;

	/**
	 * Creates a new DefaultHttpClient per call and posts requestData as a UTF-8 string entity.
	 * Only HTTP 200 returns the body; any other status or a SocketTimeoutException yields null,
	 * and other exceptions propagate.
	 */
	private static String syncPost(String url, String requestData) throws Exception {
		HttpCommon.debug(TAG, "******URL****** : "+url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpRequest = new HttpPost(url);
		int timeoutConnection = DEFAULT_SOCKET_TIMEOUT;
		HttpParams httpParameters = httpClient.getParams();
		HttpProtocolParams.setUserAgent(httpClient.getParams(), "SampleAgent/Client");
		if (proxy != null) {
			HttpCommon.debug(TAG, "proxy : "+proxy);
			// Sets the HttpClient default-proxy route parameter so the connection goes through the
			// proxy host.
			httpParameters.setParameter("http.route.default-proxy", proxy);
		}
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = DEFAULT_SOCKET_TIMEOUT;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpCommon.debug(TAG, "******REQUEST****** : "+requestData);
		httpRequest.setEntity(new StringEntity(requestData, "UTF-8"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strRes = EntityUtils.toString(httpResponse.getEntity());
				HttpCommon.debug(TAG, "******RESPONSE****** : "+strRes);
				return strRes;
			}
			HttpCommon.debug(TAG, "httpResponse.getStatusLine().getStatusCode() : "+httpResponse.getStatusLine().getStatusCode());
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
			HttpCommon.debug(TAG, "SocketTimeout");
		}
		return null;
	}

	private static <T> T parseResponse(String json, Class<T> classOfT) {
		return JsonUtil.jsonToClass(json, classOfT);
	}

	/**
	 * 
	 * 异步执行后的返回结果
	 */
	public abstract static class ResponseListener<T> {
		/**
		 * Set only through setAbstractResponseMsg; FtkmClient itself never reads or fills it.
		 */
		private AbstractResponseMsg abstractResponseMsg;

		/**
		 * Called from the finally block after onSuccess or onFailure, and also when either of them
		 * throws.
		 */
		protected abstract void onFinish();

		/**
		 * Receives unparsed JSON; call getResponse with the same class to turn it into T.
		 */
		protected abstract void onSuccess(String json, Class<T> classOfT);

		/**
		 * No-op by default, so a failure is silent unless a subclass overrides this.
		 */
		protected void onFailure() {
		}

		public T getResponse(String json, Class<T> classOfT) {
			return FtkmClient.parseResponse(json, classOfT);
		}

		public AbstractResponseMsg getAbstractResponseMsg() {
			return abstractResponseMsg;
		}

		public void setAbstractResponseMsg(AbstractResponseMsg abstractResponseMsg) {
			this.abstractResponseMsg = abstractResponseMsg;
		}

	}

	/**
	 * Runs the hook synchronously on the caller's thread, before any task is queued or post
	 * starts.
	 */
	private static void executeBefore() {
		if (beforeExecute != null) {
			beforeExecute.before();
		}
	}

	private static void checkSelf() {
		if (!init) {
		}
	}
 

	public static InputStream getCerInputStream() {
		return cerInputStream;
	}

	public static void setCerInputStream(InputStream cerInputStream) {
		FtkmClient.cerInputStream = cerInputStream;
	}

	public static String getSkey() {
		return skey;
	}

	public static void setSkey(String skey) {
		FtkmClient.skey = skey;
	}


	public static BeforeExecute getBeforeExecute() {
		return beforeExecute;
	}

	/**
	 * Passing null turns the hook off.
	 */
	public static void setBeforeExecute(BeforeExecute beforeExecute) {
		FtkmClient.beforeExecute = beforeExecute;
	}

	public interface BeforeExecute {
		void before();
	}

	public static String getSid() {
		return sid;
	}

	public static void setSid(String sid) {
		FtkmClient.sid = sid;
	}

	public static String getProductId() {
		return productId;
	}

	public static void setProductId(String productId) {
		FtkmClient.productId = productId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String channelId) {
		FtkmClient.channelId = channelId;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void setDeviceId(String deviceId) {
		FtkmClient.deviceId = deviceId;
	}

	public static String getProductVersion() {
		return productVersion;
	}

	public static void setProductVersion(String productVersion) {
		FtkmClient.productVersion = productVersion;
	}

	/** 代表刷新 */
	public static int LOADTYPE_REFRESH = 1;
	/** 代表加载更多 **/
	public static int LOADTYPE_LOADMORE = 2;

}
