/*
 * Checks for an app update in one round. checkUpdate reads this app's versionName and asks
 * FtkmEngine, which answers through handleServiceResult. A newer version with a url leads to a
 * confirm dialog; confirming downloads the apk on a new thread into the cache folder, then starts
 * the installer on the main thread through a FileProvider uri. curVersionName is set in
 * checkUpdate and read in the callback, so a check must begin with checkUpdate.
 */
package com.android.lzlj.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.bean.Update;
import com.android.lzlj.ui.net.FtkmEngine;
import com.android.lzlj.ui.net.IDataCallBack;

import java.io.File;

/**
 * Asks cli_update for the newest version. When the server offers a newer one than this app's
 * versionName, a dialog shows its text; OK downloads the apk from its url (urlBak if that fails)
 * and opens the installer on it.
 */
public class UpdateManager implements IDataCallBack {

	/**
	 * Passed with the request and handed back as requestCode; the callback does not branch on it.
	 */
	private static final int REQUEST_CHECK_UPDATE = 1;
	private static final String APK_NAME = "update.apk";

	private Context mContext;
	// true: also tell the user when there is nothing newer.
	private boolean isShowMsg;
	private String curVersionName;

	public UpdateManager(Context context, boolean isShowMsg) {
		this.mContext = context;
		this.isShowMsg = isShowMsg;
	}

	public void checkUpdate() {
		try {
			curVersionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// An unreadable version becomes "", which compareVersion reads as 0, so any offered
			// version above 0 counts as newer.
			curVersionName = "";
		}
		FtkmEngine.getInstance(mContext).checkUpdate(this, REQUEST_CHECK_UPDATE, curVersionName);
	}

	@Override
	public void handleServiceResult(int requestCode, int statusCode, Object result, Bundle bundle) {
		Update.Data.UpdateBean update = null;
		// A non-zero status, a result of another type or missing data all leave update null, which
		// falls to the no-update branch.
		if (statusCode == 0 && result instanceof Update && ((Update) result).data != null) {
			update = ((Update) result).data.update;
		}
		// Example: server "1.10" against installed "1.9" gives 10 - 9 = 1 > 0, so the dialog
		// shows. An equal or older version, or one without a url, counts as nothing new and only
		// toasts when isShowMsg is set.
		if (update != null && !TextUtils.isEmpty(update.url) && compareVersion(update.versionName, curVersionName) > 0) {
			showUpdateDialog(update);
		} else if (isShowMsg) {
			Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private void showUpdateDialog(final Update.Data.UpdateBean update) {
		Dialog dialog = DialogHelp.getConfirmDialog(mContext, update.desc, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadAndInstall(update);
			}
		});
		// The size is appended in brackets only when the server sent one.
		dialog.setTitle("发现新版本 " + update.versionName + (TextUtils.isEmpty(update.size) ? "" : " (" + update.size + ")"));
		dialog.show();
	}

	private void downloadAndInstall(final Update.Data.UpdateBean update) {
		final CustomProgressDialog progress = DialogHelp.getWaitDialog(mContext, "正在下载新版本...");
		progress.show();
		// Both download tries use this fixed folder and APK_NAME, and the installer always opens
		// that same path.
		final String dir = mContext.getCacheDir() + "/update/";
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// The || short-circuits: urlBak is tried only when the first download fails and
				// urlBak is not empty.
				final boolean ok = DownLoadUtil.downFile(update.url, dir, APK_NAME)
						|| (!TextUtils.isEmpty(update.urlBak) && DownLoadUtil.downFile(update.urlBak, dir, APK_NAME));
				// Dismissing the dialog and showing the toast must happen on the UI thread, so the
				// result is posted back.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (ok) {
							install(new File(dir, APK_NAME));
						} else {
							Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private void install(File apk) {
		// The authority is the package name plus ".fileprovider". It must match a provider the app
		// declares, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer, and the read grant lets the
		// installer open the app's private file through the uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}

	/**
	 * Compares dotted version names number by number ("1.10" is newer than "1.9"); a missing or
	 * non-numeric part counts as 0.
	 */
	private static int compareVersion(String a, String b) {
		// A null name gives no parts, which compare as all zeros.
		String[] pa = a == null ? new String[0] : a.split("\\.");
		String[] pb = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// The first non-zero difference is returned, so only its sign matters. "1.2" against
			// "1.2.0" gives 0, since the missing part counts as 0.
			int diff = toInt(pa, i) - toInt(pb, i);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int toInt(String[] parts, int i) {
		try {
			// trim lets " 3" parse as 3; "3a" or "" throws and counts as 0.
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
