/*
 * Static wrappers that send each server request as a form POST of name/value pairs through
 * HttpUtils and return the raw reply string, leaving parsing to callers such as FtkmEngine. Most
 * methods build a new parameter list, post it to a URL from GlobalConstants.URL and log the reply.
 * getHomeList instead sends a GET with the page number in the URL path. getFile is the one
 * streaming call: it opens its own HttpClient, copies the response body into a stream the caller
 * supplies and reports progress. downloadPackage posts the same imgPackNo parameter to the same
 * URL but returns the body as one string.
 */
package com.android.lzlj.ui.net;

import android.util.Base64;

import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FtkmApi {
	
	private final static String TAG="FtkmApi";
	
	/**
	 * All four arguments are sent as strings, and page goes out under the key pageIndex.
	 * productVersion is sent but not logged.
	 */
	public static String getFacePackage(String page,String pageSize,String pageOrder,String productVersion){
		LogUtil.i(TAG, "page:" + page + " pageSize:" + pageSize + " pageOrder:" + pageOrder);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageIndex", page));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		params.add(new BasicNameValuePair("pageOrder", pageOrder));
		params.add(new BasicNameValuePair("productVersion", productVersion));
		String result = 
				HttpUtils.post(GlobalConstants.URL.URL_GET_FACE_PACKAGE, params);
		
		LogUtil.i(TAG, "result:" + result);
		return result;
	}
	
	/**
	 * Same request as getFile, but the reply comes back through HttpUtils as one string instead of
	 * being streamed into a file.
	 */
	public static String downloadPackage(String imgPackNo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imgPackNo", imgPackNo));
		return HttpUtils.post(GlobalConstants.URL.URL_DOWNLOAD_PACKAGE, params);
	}
	
	/**
	 * Streams the package body into targetFileOS, which is closed at the end. Any exception is
	 * logged and thrown again, so the caller does not take a partial file for the package.
	 */
	public static void getFile(String no,long length,FileOutputStream targetFileOS,File newFile,ProgressListener progressListener) {
		// A new client is made for each call, and its connection manager is shut down in finally,
		// so it is never reused.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(GlobalConstants.URL.URL_DOWNLOAD_PACKAGE);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("imgPackNo", no));
			if (params != null) {
				HttpEntity entity = null;
				try {
					entity = new UrlEncodedFormEntity(params, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}
				httpPost.setEntity(entity);
			}
			HttpResponse response = client.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			// The body is written only when the status is 200. On any other status, nothing is
			// written.
			if (code == 200) {
				InputStream input = response.getEntity().getContent();
				// length is used only in progress reports, and reading runs until read returns -1
				// whatever length says.
				long totalRead = 0;
				long lastListened = 0;
				byte[] b = new byte[1024];
				int len = 0;
				while ((len = input.read(b)) != -1) {
					targetFileOS.write(b, 0, len);
					totalRead += len;
					if (progressListener != null) {
						long now = System.currentTimeMillis();
						// Reports are throttled to one per progressInterval milliseconds. With an
						// interval of 500 and chunks at t, t+200 and t+600, reports go out at t
						// and t+600. lastListened starts at 0, so the first chunk normally
						// reports. The last chunk may not report, so the final onProgress total
						// can be below the real total.
						if (now
								- lastListened > progressListener
								.progressInterval()) {
							lastListened = now;
							progressListener.onProgress(totalRead,length);
							LogUtil.i(TAG, "totalRead:"+totalRead+" length:"+length);
						}
					}
				}
				targetFileOS.flush();
				targetFileOS.close();
			}
			
		} catch (Exception e) {
			LogUtil.e(TAG, "下载文件出错");
			// The exception is thrown again unchecked, with the original kept as its cause, so
			// callers must catch RuntimeException to notice a failed download.
			throw new RuntimeException(e);
		} finally {
			// This close also covers the error and non-200 paths, which skip the close above. Any
			// error from closing is ignored.
			try {
				targetFileOS.close();
			} catch (Exception e) {
			}
			client.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Always asks for page 1 with six images for the given package.
	 */
	public static String getImageList(String imgPackNo){
		LogUtil.i(TAG, "imgPackNo:" + imgPackNo);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imgPackNo", imgPackNo));
		params.add(new BasicNameValuePair("pageIndex", "1"));
		params.add(new BasicNameValuePair("pageSize", "6"));
		String result = 
				HttpUtils.post(GlobalConstants.URL.URL_IMAGE_LIST, params);
		return result;
	}

	/**
	 * productId, channelId, productVersion and exType are fixed values, and only exDetail carries
	 * the caller's data.
	 */
	public static String uploadLog(String data) {
		LogUtil.i(TAG, "data:" + data);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("productId", "ftkm"));
		params.add(new BasicNameValuePair("channelId", "online_self"));
		params.add(new BasicNameValuePair("productVersion", "1"));
		params.add(new BasicNameValuePair("deviceInfo", Base64.encodeToString(("").getBytes(), Base64.NO_WRAP)));
		params.add(new BasicNameValuePair("exType", "1"));
		params.add(new BasicNameValuePair("exDetail", data));
		String result = HttpUtils.post(GlobalConstants.URL.URL_UPLOAD_LOG, params);
		LogUtil.i(TAG, "result:" + result);
		return result;
	}
	
	/**
	 * Only the version comes from the caller. The product and channel ids match those in
	 * uploadLog.
	 */
	public static String checkUpdate(String versionCode) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("productId", "ftkm"));
		params.add(new BasicNameValuePair("productVersion", versionCode));
		params.add(new BasicNameValuePair("channelId", "online_self"));
		String result = HttpUtils.post(GlobalConstants.URL.URL_CHECK_UPDATE, params);
		return result;
	}
	
	public static String getHomeList(String page){
		// page is joined into the path as given, so it must already be a plain path segment such
		// as "2".
		String url="http://www.duitang.com/album/1733789/masn/p/"+page+"/24/";
		String result = HttpUtils.get(url);
		LogUtil.i(TAG, "result:" + result);
		return result;
	}
	
}
