/*
 * Reads the saved exception log once per run and hands it to FtkmEngine, stopping at once when
 * there is nothing to send. The uploading flag stops a second start command from sending the log
 * again while a request is pending. The callback decides whether to delete the file and then stops
 * the service.
 */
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
import com.android.lzlj.util.FileUtil;

import java.io.File;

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
			File file = logFile();
			// A missing file counts as an empty log, so the service just stops.
			String log = file.exists() ? FileUtil.readFileSdcard(file.getPath()) : "";
			if (log.length() > 0) {
				uploading = true;
				FtkmEngine.getInstance(getApplicationContext()).uploadLog(this, REQUEST_UPLOAD_LOG, log);
			} else {
				stopSelf();
			}
		}
		// START_NOT_STICKY means that if the service is killed, the system does not restart it to
		// retry.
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
}
