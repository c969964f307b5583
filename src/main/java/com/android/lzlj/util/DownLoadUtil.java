/*
 * Saves data to files at path + fileName, joined with no separator, so path must end with one.
 * downFile creates the folder and deletes any old file. It then opens the URL with
 * getInputStreamFromURL, streams it to disk with write2SDFromInput, and reports success as a
 * boolean. write2SDFromStr writes a string's bytes instead.
 */
package com.android.lzlj.util;

import com.android.lzlj.common.GlobalLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载文件
 * 
 */
public class DownLoadUtil {
	private static final String TAG = "DownLoadUtil";

	/**
	 * 根据URL下载文件并保存到指定目录，成功返回true
	 * 
	 * @param urlStr
	 * @param path
	 * @param fileName
	 * @return
	 */
	public static boolean downFile(String urlStr, String path, String fileName) {
		GlobalLog.d(TAG, urlStr + " " + path + " " + fileName);
		boolean ret = true;
		InputStream inputStream = null;
		try {
			// 创建文件夹
			File fileDir = new File(path);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}

			// 如果存在则删除
			File rm = new File(path + fileName);
			if (rm.exists()) {
				rm.delete();
			}
			// getInputStreamFromURL returns null when the URL is malformed or the connection
			// fails, including HttpURLConnection's exception for error statuses. Reading a null
			// stream then throws inside write2SDFromInput, which reports null.
			inputStream = getInputStreamFromURL(urlStr);
			File resultFile = write2SDFromInput(path, fileName, inputStream);
			// A null file (the read failed, so the file is empty or partial) counts as failure, and
			// the file is removed. Any exception thrown above also counts as failure.
			if (resultFile == null) {
				ret = false;
				rm.delete();
				GlobalLog.d(TAG, "下载失败 resultFile==null");
			} else {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
			GlobalLog.d(TAG, "下载失败 e=" + e.toString());
		} finally {
			try {
				// inputStream may be null here; the resulting exception is caught and logged, and
				// ret keeps its value.
				inputStream.close();
			} catch (Exception e2) {
				GlobalLog.d(TAG, "下载失败 e=" + e2.toString());
			}
		}
		if (ret)
			GlobalLog.d(TAG, "下载成功");
		return ret;
	}

	/**
	 * 将输入流中的数据写入文件
	 * 
	 * @param path
	 * @param fileName
	 * @param inputStream
	 * @return
	 */
	private static File write2SDFromInput(String path, String fileName,
			InputStream inputStream) {
		File file = null;
		OutputStream output = null;
		try {
			file = new File(path + fileName);
			output = new FileOutputStream(file);
			// Copies in 1024-byte chunks; read returns -1 only at end of stream, and each write
			// uses the count i actually read.
			byte temp[] = new byte[1024];
			int i = 0;
			while ((i = inputStream.read(temp)) != -1) {
				output.write(temp, 0, i);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure returns null even though a partial file may already be on disk; downFile
			// deletes it.
			file = null;
		} finally {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 从一个URL连接获取输入流
	 * 
	 * @param urlStr
	 * @return
	 */
	public static InputStream getInputStreamFromURL(String urlStr) {
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * 向SDCard中写入一个文件， 采用流的方式
	 * 
	 * @param path
	 * @param fileName
	 * @param content
	 * @return
	 */
	public static File write2SDFromStr(String path, String fileName,
			String content) {
		GlobalLog.d(TAG, "path=" + path + " name=" + fileName + " content="
				+ content);
		File file = null;
		OutputStream output = null;
		try {
			file = new File(path + fileName);
			output = new FileOutputStream(file);
			// getBytes() with no argument uses the platform default charset.
			byte temp[] = content.getBytes();
			output.write(temp);
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception e) {
			}
		}
		// file is set before the stream is opened, so it is returned even when opening or writing
		// threw; a non-null result does not show the write succeeded.
		return file;
	}
}
