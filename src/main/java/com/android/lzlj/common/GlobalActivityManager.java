/*
 * Keeps one synchronized list of live activities that screens add themselves to and that
 * finishActivity or finishAllActivity later close. Each add also drops entries that are already
 * destroyed. The finish loops walk a copy of the list because finishActivity removes from it while
 * they run.
 */
package com.android.lzlj.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities, so that one class, or all of them, can be finished from anywhere.
 */
public class GlobalActivityManager {

	private static final GlobalActivityManager instance = new GlobalActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static GlobalActivityManager getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// Not every activity removes itself when destroyed, so drop those here.
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			if (it.next().isDestroyed()) {
				it.remove();
			}
		}
		// The contains check stops an activity that registers twice from being listed twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void finishActivity(Activity activity) {
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public synchronized void finishActivity(Class<?> cls) {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (a.getClass().equals(cls)) {
				finishActivity(a);
			}
		}
	}

	public synchronized void finishAllActivity() {
		for (Activity a : new ArrayList<Activity>(activities)) {
			finishActivity(a);
		}
	}
}
