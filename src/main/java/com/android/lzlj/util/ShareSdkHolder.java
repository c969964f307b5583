/*
 * Shares a picture through ShareSDK. showShare and showShareUrl open a list of six platforms, and
 * the tapped row, like each shareXxx shortcut, ends in share. share fills ShareParams with the
 * image path or the address, sets a listener and starts the share. Whatever the platform reports
 * becomes a short toast, always posted to the main thread.
 */
package com.android.lzlj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享：把图片文件（或图片地址）经ShareSDK分享到各平台，结果以提示告知。
 */
public class ShareSdkHolder {

	/**
	 * PLATFORMS and LABELS are parallel arrays: the dialog shows LABELS, and the tapped index
	 * picks the platform at the same position. Both must keep the same order and length; for
	 * example, row 2 (微信朋友圈) maps to WechatMoments.NAME.
	 */
	private static final String[] PLATFORMS = { QQ.NAME, Wechat.NAME, WechatMoments.NAME,
			SinaWeibo.NAME, Email.NAME, ShortMessage.NAME };
	private static final String[] LABELS = { "QQ", "微信", "微信朋友圈", "新浪微博", "邮件", "短信" };

	/** Lets the user choose the platform to share the picture file to. */
	public static void showShare(Activity activity, String imagePath) {
		choose(activity, imagePath, null);
	}

	/** Lets the user choose the platform to share the picture's address to. */
	public static void showShareUrl(Activity activity, String url) {
		choose(activity, null, url);
	}

	public static void shareQQ(Activity activity, String imagePath) {
		share(activity, QQ.NAME, imagePath, null);
	}

	public static void shareWechat(Activity activity, String imagePath) {
		share(activity, Wechat.NAME, imagePath, null);
	}

	public static void shareWechatMoments(Activity activity, String imagePath) {
		share(activity, WechatMoments.NAME, imagePath, null);
	}

	public static void shareSinaWeibo(Activity activity, String imagePath) {
		share(activity, SinaWeibo.NAME, imagePath, null);
	}

	public static void shareEmail(Activity activity, String imagePath) {
		share(activity, Email.NAME, imagePath, null);
	}

	public static void shareShortMessage(Activity activity, String imagePath) {
		share(activity, ShortMessage.NAME, imagePath, null);
	}

	/**
	 * The public callers pass exactly one of imagePath and url, and the other as null; both go on
	 * to share unchanged.
	 */
	private static void choose(final Activity activity, final String imagePath, final String url) {
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(LABELS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the row index, so it is always within LABELS and therefore
						// within PLATFORMS.
						share(activity, PLATFORMS[which], imagePath, url);
					}
				}).show();
	}

	private static void share(Activity activity, String name, String imagePath, String url) {
		// ShareSDK is set up with the activity on every share, before the platform is looked up.
		ShareSDK.initSDK(activity);
		// The listener captures only this application context and the handler, never the activity
		// itself.
		final Context context = activity.getApplicationContext();
		// the platform may answer on a thread of its own
		final Handler handler = new Handler(Looper.getMainLooper());
		Platform.ShareParams params = new Platform.ShareParams();
		// One of these two is null for every caller here.
		params.setImagePath(imagePath);
		params.setUrl(url);
		Platform platform = ShareSDK.getPlatform(name);
		// The listener is set before share starts, so an early answer is not lost; each of the
		// three outcomes maps to one toast.
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				toast(context, handler, "分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				toast(context, handler, "分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				toast(context, handler, "分享已取消");
			}
		});
		platform.share(params);
	}

	/**
	 * Posting to the main-looper handler lets Toast.makeText run on the UI thread, whatever thread
	 * the listener is called on.
	 */
	private static void toast(final Context context, Handler handler, final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
