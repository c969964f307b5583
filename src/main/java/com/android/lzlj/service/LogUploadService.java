package com.android.lzlj.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.MyApplication;
import com.android.lzlj.ui.module.bean.ImageEntity;
import com.android.lzlj.ui.net.FtkmEngine;
import com.android.lzlj.ui.net.IDataCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Sends the exception log that GlobalException keeps (GlobalException.LOG_FILE) to cli_ex_log
 * through FtkmEngine.uploadLog, then stops. The log is deleted once the server has taken it.
 */
public class LogUploadService extends Service implements IDataCallBack {

	private static final int REQUEST_UPLOAD_LOG = 1;

	private boolean uploading;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!uploading) {
			String log = readLog();
			if (log.length() > 0) {
				uploading = true;
				FtkmEngine.getInstance(getApplicationContext()).uploadLog(this, REQUEST_UPLOAD_LOG, log);
			} else {
				stopSelf();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void handleServiceResult(int requestCode, int statusCode, Object result, Bundle bundle) {
		// An empty reply also comes back as 0, but without a parsed body.
		if (statusCode == 0 && result instanceof ImageEntity) {
			logFile().delete();
		}
		stopSelf();
	}

	private File logFile() {
		return new File(MyApplication.getSaveFilePath(), GlobalException.LOG_FILE);
	}

	private String readLog() {
		File file = logFile();
		if (!file.exists()) {
			return "";
		}
		try (FileInputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
