/*
 * Stand-in for Baidu's statistics SDK (com.baidu.mobstat.StatService), which can't be had here:
 * instead of sending page statistics it logs how long each page was shown.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {

	private static final String TAG = "StatService";
	private static final Map<String, Long> sResumed = new HashMap<String, Long>();

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
			boolean onlyWifi) {
		// Only logs the arguments; Baidu's SDK uses them to decide when statistics are sent and
		// whether only over Wi-Fi.
		Log.d(TAG, "send strategy " + strategy + ", interval " + interval + ", wifi only " + onlyWifi);
	}

	public static void onResume(Context context) {
		sResumed.put(context.getClass().getName(), SystemClock.elapsedRealtime());
	}

	public static void onPause(Context context) {
		String page = context.getClass().getName();
		Long start = sResumed.remove(page);
		if (start != null) {
			Log.d(TAG, page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
