/*
 * Follows the floating button from the PicActivity toggle through FloatingWindowService's overlay
 * window and back. The test starts the recorded service intent by hand and finds the window among
 * those the shadow WindowManager holds. It then clicks the window's button and turns the toggle
 * off from the reopened activity.
 */
package com.android.lzlj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ToggleButton;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.activity.usercenter.PicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {

	@Test
	public void theDrawerToggleShowsAFloatingButtonThatBringsTheAppBack() {
		StubTest.server();
		PicActivity activity = Robolectric.setupActivity(PicActivity.class);
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.float_toggle);
		toggle.setChecked(true);
		Intent start;
		do { // PicActivity has started LogUploadService first
			// Drains recorded starts until the service appears; if it never appears, this ends in
			// a NullPointerException.
			start = shadowOf(activity).getNextStartedService();
		} while (!start.getComponent().getClassName().equals(FloatingWindowService.class.getName()));
		assertEquals(200, start.getIntExtra("operation", 0));

		// Robolectric only records started services, so the recorded intent is replayed on a built
		// service with flags 0 and startId 1.
		ServiceController<FloatingWindowService> controller = Robolectric.buildService(FloatingWindowService.class, start).create().startCommand(0, 1);
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE));
		View floating = floating(windows);
		// The window must use the application-overlay type to appear over other apps.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) floating.getLayoutParams()).type);

		floating.findViewById(R.id.floating_window_btn).performClick();
		// The click's activity start is recorded on the service's shadow.
		Intent back = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(PicActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("fromQQWX", back.getStringExtra("FromWhere"));

		// switched off from the PicActivity that the floating button opens
		PicActivity again = Robolectric.buildActivity(PicActivity.class, back).setup().get();
		((ToggleButton) again.findViewById(R.id.float_toggle)).setChecked(false);
		// stopService is only recorded, so destroy below runs the service's teardown.
		assertEquals(FloatingWindowService.class.getName(), shadowOf(again).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
		// Teardown removes the window, so no view holding the button remains.
		assertNull(floating(windows));
	}

	private static View floating(ShadowWindowManagerImpl windows) {
		// Searches every window root for the button rather than relying on window order.
		for (View view : windows.getViews()) {
			if (view.findViewById(R.id.floating_window_btn) != null) {
				return view;
			}
		}
		return null;
	}
}
