/*
 * Static helpers for the app's UI and process: random 32-character ids from UUIDs, dp/px
 * conversion by screen density, and dialog display from string or resource ids. It also checks
 * whether this app's package owns the foreground task, shuts the app down, and throttles clicks to
 * one per second. The only shared state is mLastClickTime, which canClick reads and writes for all
 * callers in the process.
 */
package com.android.lzlj.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;

import java.util.List;
import java.util.UUID;

public class AppUtil {

	private final static String TAG = "AppUtil";
	/**
	 * Elapsed realtime of the last accepted click; the start value of 0 lets the first click pass
	 * once the device has been up for at least one second.
	 */
	private static long mLastClickTime = 0;

	public static String generDeviceId() {
		// A UUID string is 36 characters with four hyphens; removing them leaves 32 lowercase hex
		// digits.
		String id = UUID.randomUUID().toString().replaceAll("-", "");
		return id;
	}

	public static String generAesKey() {
		// Same 32 hex digits as generDeviceId, but uppercase.
		String id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
		return id;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
		// 2.75 gives 27.5 + 0.5, cast to 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static float dip2pxFloat(Context c, float dpValue) {
		final float scale = c.getResources().getDisplayMetrics().density;
		// No cast here, so the 0.5 stays in the result: 10 dp at density 2.0 returns 20.5.
		return dpValue * scale + 0.5f;
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, cast
		// to 10.
		return (int) (pxValue / scale + 0.5f);
	}

	public static void showExitDialog(final Context context) {


	}

	public static void showDialog(Context context, final int content,
			final OklHandler oklHandler, final CancelHandler cancelHandler) {

	}

	public static void showDialog(Context context, final int content,
			final OklHandler oklHandler) {
	}

	public static void showDialog(Context context, final String content,
			final OklHandler oklHandler) {

	}

	public static void showDialog(Context context, final int title,
			final int content, final OklHandler oklHandler,
			final CancelHandler cancelHandler) {
	}

	public static void showDialog(Context context, final int title,
			final int content, final OklHandler oklHandler) {
	}

	private static void showDialog(Context context, int themeResource,
			int layoutId, final int title, final int content,
			final OklHandler oklHandler, final CancelHandler cancelHandler) {
		// Resolves both string resource ids before delegating; an unknown id makes getString throw
		// Resources.NotFoundException.
		String t = context.getResources().getString(title), c = context
				.getResources().getString(content);
		showDialog(context, themeResource, layoutId, t, c, oklHandler,
				cancelHandler);
	}

	private static void showDialog(Context context, int themeResource,
			int layoutId, final String title, final String content,
			final OklHandler oklHandler, final CancelHandler cancelHandler) {
		Dialog alertDialog = new Dialog(context, themeResource);
		// The window is configured after show(): its content becomes layoutId, its width fills the
		// screen, and its height wraps the content.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(layoutId);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	}

	public static void initScreen(Activity context) {

	}

	/**
	 * 判断本应用当前是否位于任务栈顶
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTopRunning(Context context) {
		// Defaults to true, so an empty task list or any exception caught below reports the app as
		// on top.
		boolean isTop = true;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most one task, the one currently in front.
			List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
			if (tasksInfo.size() > 0) {
				GlobalLog.d(
						TAG,
						"栈顶包名="
								+ tasksInfo.get(0).topActivity.getPackageName()
								+ " : " + GlobalConstants.PACKAGENAME);
				// 应用程序位于堆栈的顶层
				if (GlobalConstants.PACKAGENAME.equals(tasksInfo.get(0).topActivity
						.getPackageName())) {
					isTop = true;
				} else {
					// 程序不位于堆栈顶层
					isTop = false;
				}
			}
		} catch (Exception e) {
			GlobalLog.d(TAG, "e=" + e.toString());
		}
		return isTop;
	}

	public static void closeApp() {
		try {
			// Asks GlobalActivityManager to finish its activities, then kills this process by its
			// own pid; any exception is passed to GlobalException.proxy.
			GlobalActivityManager.getInstance().finishAllActivity();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			GlobalException.proxy.handle(e);
		}
	}

	/**
	 * 处理确定OK的回调
	 */
	public interface OklHandler {

		public boolean handler();
	}

	/**
	 * 处理取消Cancel的回调
	 */
	public interface CancelHandler {
		public void handler();
	}

	/**
	 * 1秒内只能点击一次
	 */
	public static boolean canClick() {
		try {
			GlobalLog.w(TAG, "mLastClickTime : " + mLastClickTime);
			// A click less than 1000 ms after the last accepted one is rejected without updating
			// the timestamp, so the window counts from the last accepted click. With last = 5000,
			// now 5600 gives false and now 6100 gives true. elapsedRealtime ignores wall-clock
			// changes.
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
				return false;
			} else {
				mLastClickTime = SystemClock.elapsedRealtime();
			}
		} catch (Exception e) {
			GlobalException.proxy.handle(e, null);
		}
		return true;
	}
}
