/*
 * Static helpers for storage paths, an image cache keyed by a hash of the URL, and a device id
 * kept in two copies: one in app-private storage and one in a file under the storage root. The
 * storage root is external storage when it is mounted, otherwise a data directory. initCacheFile
 * must run before getImageFromCache, because it sets PATH_IMAGECACHE and creates the image and res
 * folders. initDeviceId and readDeviceId read the private copy first and then the external one,
 * and generate a new id only when both are empty. The device-id wrappers catch failures and hand
 * them to GlobalException.proxy instead of throwing.
 */
package com.android.lzlj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

	/**
	 * Set only by initCacheFile, so it stays null until that method has run; getImageFromCache
	 * builds its paths from it.
	 */
	public static transient String PATH_IMAGECACHE;
	public static transient String PATH_R_CACHE;

	private static final String TAG = "FileUtil";

	/**
	 * Resolved once at class load, so the id file keeps the location chosen then even if storage
	 * is mounted or unmounted later; with storage mounted it is the external root plus
	 * system/data/.
	 */
	private static String filePath_deviceid = getRootFilePath() + "system" + File.separator + "data" + File.separator;
	private static String fileName_deviceid = "systemid";

	/**
	 * Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as absent.
	 */
	public static boolean hasSDCard() {
		return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	}

	/**
	 * Both branches end with a separator, so callers can append a relative name directly.
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator;
		}

	}

	/**
	 * Uses String.hashCode, so distinct URLs with equal hashes share one cache file, and a
	 * negative hash gives a name starting with a minus sign.
	 */
	public static String generName(String url) {
		return String.valueOf(url.hashCode());
	}

	/**
	 * 如果文件不存在或为空，先下载；下载失败返回null
	 */
	public static String getImageFromCache(String url) {
		// A zero-length file is treated like a missing one, so an empty earlier result is
		// downloaded again; on success the path built here is returned unchanged.
		String filename = generName(url);
		String filePath = FileUtil.PATH_IMAGECACHE + File.separator + filename;
		if (!FileUtil.isFileExists(filePath) || FileUtil.isFileEmpty(filePath)) {
			// The directory and name passed here point at the same file as filePath, so the
			// returned path matches what was downloaded.
			if (DownLoadUtil.downFile(url, FileUtil.PATH_IMAGECACHE + File.separator, filename)) {
				GlobalLog.d(TAG, "download success : " + url + FileUtil.PATH_IMAGECACHE + File.separator + " : " + filename);
			} else {
				// Callers must check for null, which means the download failed.
				filePath = null;
			}
		} else {
			GlobalLog.d(TAG, "get file from local path ; filePath_deviceid : " + filePath);
		}
		return filePath;
	}

	public static Bitmap getBitmap(String filePath) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bmp = BitmapFactory.decodeFile(filePath);
		return bmp;
	}

	public static boolean isFileExists(String filePath) {
		return new File(filePath).exists();
	}

	/**
	 * File.length returns 0 for a missing file, so isFileEmpty is also true when the file does not
	 * exist.
	 */
	public static long getFileSize(String filePath) {
		return new File(filePath).length();
	}

	public static boolean isFileEmpty(String filePath) {
		return getFileSize(filePath) <= 0;
	}

	/**
	 * Any exception is printed and swallowed, and mkdirs results are only logged, so the path
	 * fields can be set even when the folders were not created.
	 */
	public static void initCacheFile(String pkg) {
		try {
			FileUtil.PATH_IMAGECACHE = getRootFilePath() + pkg + File.separator + "image";
			FileUtil.PATH_R_CACHE = getRootFilePath() + pkg + File.separator + "res";

			File file = null;
			boolean result = false;
			file = new File(FileUtil.PATH_IMAGECACHE);
			GlobalLog.d(TAG, "PATH_IMAGECACHE : " + FileUtil.PATH_IMAGECACHE);
			if (!file.exists()) {
				result = file.mkdirs();
				GlobalLog.d(TAG, "create path :  " + FileUtil.PATH_IMAGECACHE + " : " + result);
			}

			GlobalLog.d(TAG, "PATH_R_CACHE : " + FileUtil.PATH_R_CACHE);
			file = new File(FileUtil.PATH_R_CACHE);
			if (!file.exists()) {
				result = file.mkdirs();
				GlobalLog.d(TAG, "create path :  " + FileUtil.PATH_R_CACHE + " : " + result);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives null when reading throws; text read this way ends with a newline, which readDeviceId
	 * trims.
	 */
	private static String readDeviceIdFromInner(Context context) {
		String deviceid = null;
		try {
			deviceid = readFilesFromInner(fileName_deviceid, context);
		} catch (Exception e1) {
			e1.printStackTrace();
			GlobalException.proxy.handle(e1, context);
		}
		return deviceid;
	}

	/**
	 * Usually yields an empty string rather than null when the file is missing, because
	 * readFileSdcard catches its own errors.
	 */
	private static String readDeviceIdFromSDCard(Context context) {
		String deviceid_android = null;
		try {
			deviceid_android = readFileSdcard(filePath_deviceid + fileName_deviceid);
		} catch (Exception e1) {
			e1.printStackTrace();
			GlobalException.proxy.handle(e1, context);
		}
		return deviceid_android;
	}

	private static void writeDeviceIdToInner(String deviceId, Context context) {
		try {
			writeFilesToInner(fileName_deviceid, deviceId, context);
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, context);
		}
	}

	private static void writeDeviceIdToSDCard(String deviceid_android, Context context) {
		try {
			// Creates the folder and the file first if needed; writeFileSdcard then replaces the
			// whole file content with the id.
			File writefile = new File(filePath_deviceid, fileName_deviceid);
			File pathfile = new File(filePath_deviceid);
			if (!pathfile.exists()) {
				pathfile.mkdirs();
			}
			if (!writefile.exists()) {
				writefile.createNewFile();
			}
			writeFileSdcard(writefile, deviceid_android);
		} catch (IOException e2) {
			e2.printStackTrace();
			GlobalException.proxy.handle(e2, context);
		}
	}

	/**
	 * Unlike readDeviceId, this also copies an id found in private storage out to the external
	 * file. It returns nothing, so callers read the value separately.
	 */
	public static void initDeviceId(Context context) {
		try {
			String tmpDeviceId = null;
			GlobalLog.d(TAG, "initDeviceId");
			/**
			 * 先读内部存储，再读SD卡，都没有则生成新的；读到的值同步写入另一处
			 */
			tmpDeviceId = readDeviceIdFromInner(context);
			if (StringUtil.isEmpty(tmpDeviceId)) {
				GlobalLog.w(TAG, "read deviceid is null from inner");
				tmpDeviceId = readDeviceIdFromSDCard(context);
				if (StringUtil.isEmpty(tmpDeviceId)) {
					GlobalLog.w(TAG, "read deviceid is null from sdcard");
					// Reached only when both copies are empty; the new id is written to both
					// places so later reads find it.
					tmpDeviceId = AppUtil.generDeviceId();
					GlobalLog.w(TAG, "create deviceid [" + tmpDeviceId + "]");
					writeDeviceIdToInner(tmpDeviceId, context);
					writeDeviceIdToSDCard(tmpDeviceId, context);
					GlobalLog.w(TAG, "write deviceid [" + tmpDeviceId + "] to inner");
					GlobalLog.w(TAG, "write deviceid [" + tmpDeviceId + "] to sdcard");
				} else {
					GlobalLog.w(TAG, "read deviceid is [" + tmpDeviceId + "] from sdcard");
					writeDeviceIdToInner(tmpDeviceId, context);
					GlobalLog.w(TAG, "write deviceid [" + tmpDeviceId + "] to inner");
				}
			} else {
				GlobalLog.w(TAG, "read deviceid is [" + tmpDeviceId + "] from inner");
				writeDeviceIdToSDCard(tmpDeviceId, context);
				GlobalLog.w(TAG, "write deviceid [" + tmpDeviceId + "] to sdcard");
			}
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e, context);
		}
	}

	public static String readDeviceId(Context context) {
		// Starts as an empty string; any exception during lookup leads to a freshly generated id
		// that is stored in both places rather than an error.
		String deviceId = "";
		try {
			GlobalLog.d(TAG, "readDeviceId");
			deviceId = readDeviceIdFromInner(context);
			if (StringUtil.isEmpty(deviceId)) {
				deviceId = readDeviceIdFromSDCard(context);
				if (StringUtil.isEmpty(deviceId)) {
					deviceId = AppUtil.generDeviceId();
					writeDeviceIdToInner(deviceId, context);
					writeDeviceIdToSDCard(deviceId, context);
				} else {
					writeDeviceIdToInner(deviceId, context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = AppUtil.generDeviceId();
			writeDeviceIdToInner(deviceId, context);
			writeDeviceIdToSDCard(deviceId, context);
		} finally {
			GlobalLog.d(TAG, "readDeviceId deviceId : " + deviceId);
		}
		// Trimming removes the trailing newline that readFilesFromInner appends to every line.
		return deviceId.trim();
	}

	/**
	 * MODE_PRIVATE replaces any earlier content. Bytes use the default charset. IOExceptions are
	 * printed, not thrown, so callers see no error when a write fails.
	 */
	public static void writeFilesToInner(String filename, String msg, Context context) throws Exception {
		FileOutputStream outStream = null;
		try {
			outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			outStream.write(msg.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null)
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Returns null when the file cannot be opened, for example before the first write, since
	 * FileNotFoundException is an IOException.
	 */
	public static String readFilesFromInner(String filename, Context context) throws Exception {
		FileInputStream fis = null;
		String s = null;
		try {
			fis = context.openFileInput(filename);
			s = convertToString(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return s;
	}

	/**
	 * Appends a newline after every line, so a file holding abc comes back as abc followed by a
	 * newline, and an empty file as an empty string; it also closes the passed stream.
	 */
	public static String convertToString(FileInputStream is) {
		InputStreamReader isReader = new InputStreamReader(is);
		BufferedReader reader = new BufferedReader(isReader);
		StringBuilder sb = new StringBuilder();
		String str;
		try {
			while ((str = reader.readLine()) != null) {
				sb.append(str + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				isReader.close();
				is.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public static void writeFileSdcard(File f, String message) {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(f);
			byte[] bytes = message.getBytes();
			fout.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The buffer is sized from available() and decoded as UTF-8. Any failure returns an empty
	 * string, and the result is always trimmed.
	 */
	public static String readFileSdcard(String fileName) {
		String res = "";
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res.trim();
	}
}
