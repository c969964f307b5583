/*
 * Sends HTTP GET and form-encoded POST requests through one lazily built, pooled HttpClient, and
 * returns a String instead of throwing for the failures it catches. On HTTP 200 the result is the
 * response body; otherwise it is one of four fixed JSON bodies with a result code and a user
 * message. 50000 means a protocol error. 50001 means an I/O failure while connecting, and in post
 * also while reading the body. 50002 means a non-200 status, and 50003 a 200 with no readable
 * body. get and post share the client that getHttpClient builds on first use.
 */
package com.android.lzlj.ui.net;

import com.android.lzlj.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Http请求帮助类
 */
public class HttpUtils {

	private static final String CHARSET = "UTF-8";
	/**
	 * One 60000 ms (60 s) limit is applied three times in getHttpClient: waiting for a pooled
	 * connection, opening the socket, and waiting for data on it.
	 */
	private static final int TIME_OUT = 60000;
	/**
	 * Created on the first call to getHttpClient and reused by every later request, so get and
	 * post share its connection pool and parameters.
	 */
	private static HttpClient httpClient = null;
	
	//网络请求错误
    private static final String HTTP_ERROR = "{\"result\":\"50000\",\"resultMsg\":\"加载网络数据异常，请检查您的网络\"}";
    private static final String HTTP_ERROR_TIME_OUT = "{\"result\":\"50001\",\"resultMsg\":\"网络连接超时，请检查您的网络\"}";
    private static final String HTTP_ERROR_SERVER = "{\"result\":\"50002\",\"resultMsg\":\"接口异常，请稍后再试\"}";
    private static final String HTTP_ERROR_UNKNOWN = "{\"result\":\"50003\",\"resultMsg\":\"未知错误，请稍后再试\"}";
    

	private static HttpClient getHttpClient() {

		// The parameters below are read only when the client is first created; later changes to
		// the constants do not reach an existing client.
		if (null == httpClient) {
			HttpParams params = new BasicHttpParams();
			// 设置连接参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET);
			// Expect: 100-continue makes a POST send its headers first and wait for the server's
			// go-ahead before sending the form body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 设置连接超时和请求超时
			ConnManagerParams.setTimeout(params, TIME_OUT);
			HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
			HttpConnectionParams.setSoTimeout(params, TIME_OUT);

			// 设置HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			// Both schemes go through the same connection manager; a URL without a port uses 80 or
			// 443.
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @return
	 */
	public static String get(String url) {
		HttpClient httpClient = getHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse httpResponse = null;
		// Starts as the 50000 body, which the ClientProtocolException branch returns unchanged.
		String resultStr = HTTP_ERROR;
		try {
			// ClientProtocolException extends IOException, so its catch must come first. Every
			// other I/O failure, timeouts included, maps to 50001.
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			//异常
			return resultStr;
		} catch (IOException e) {
			//连接超时
			resultStr = HTTP_ERROR_TIME_OUT;
			return resultStr;
		}

		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = httpResponse.getEntity();
			// Preset to 50003, so a null entity or a failed read or parse of the body leaves the
			// unknown-error result.
			resultStr = HTTP_ERROR_UNKNOWN;
			if (null != entity) {
				try {
					resultStr = EntityUtils.toString(entity, CHARSET);
				} catch (ParseException e) {
				} catch (IOException e) {
				}
			}
		}else{
			// Every status other than exactly 200, including other 2xx codes, is reported as a
			// server error. Reading its body hands the connection back to the pool.
			EntityUtils.consumeQuietly(httpResponse.getEntity());
			resultStr = HTTP_ERROR_SERVER;
		}
		return resultStr;
	}

	/**
	 * Post方式发送请求并得到返回结果
	 * 
	 * @param url
	 * @param list
	 *            表单参数
	 * @return
	 */
	public static String post(String url, List<NameValuePair> list) {

		LogUtil.e("NET", "网络请求URL：" + url);
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		HttpResponse httpResponse = null;
		// Starts as 50002, which is what returns if the form cannot be encoded in UTF-8.
		String resultStr = HTTP_ERROR_SERVER;

		// A null list sends the POST with no body; an empty list sends an empty form.
		if (null != list) {
			HttpEntity entity = null;
			try {
				entity = new UrlEncodedFormEntity(list, CHARSET);
			} catch (UnsupportedEncodingException e) {
				return resultStr;
			}
			httpPost.setEntity(entity);
		}

		try {
			httpResponse = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			LogUtil.e("NET", "处理用户请求异常" + HTTP_ERROR);
			return HTTP_ERROR;
		} catch (IOException e) {
			LogUtil.e("NET", "处理用户请求异常" + HTTP_ERROR_TIME_OUT);
			return HTTP_ERROR_TIME_OUT;
		}

		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = httpResponse.getEntity();
			resultStr = HTTP_ERROR_UNKNOWN;
			if (null != entity) {
				try {
					// Unlike get, the body is trimmed. Here a read IOException maps to 50001,
					// while a ParseException leaves 50003.
					resultStr = EntityUtils.toString(entity, CHARSET);
					resultStr = resultStr.trim();//去掉返回json两边的空格
					LogUtil.e("NET", "处理用户请求完成" + resultStr);
				} catch (ParseException e) {
					LogUtil.e("NET", "处理用户请求异常" + resultStr);
				} catch (IOException e) {
					resultStr = HTTP_ERROR_TIME_OUT;
					LogUtil.e("NET", "处理用户请求异常" + resultStr);
				}
			}else{
				LogUtil.e("NET", "处理用户请求异常" + resultStr);
			}
		}else{
			EntityUtils.consumeQuietly(httpResponse.getEntity());
			resultStr = HTTP_ERROR_SERVER;
			LogUtil.e("NET", "处理用户请求异常" + resultStr);
		}
		return resultStr;
	}
}
