/*
 * Checks XListView's pull gestures with synthesized touch streams. A long pull down calls
 * onRefresh once, and a second refresh needs stopRefresh first; a short pull calls nothing. A pull
 * up calls onLoadMore until pull-loading is turned off. setUp builds a new list for each test with
 * a two-item adapter and a counting listener, laid out at 480×800, so drag lengths are measured
 * against a known height.
 */
package com.android.lzlj.ui.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	/**
	 * Calls seen by each listener method; JUnit makes a new instance for each test, so both start
	 * at 0.
	 */
	private int refreshes, loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/**
	 * Down at from, a move to the midpoint, a move to to, then up, all at x = 100. For example,
	 * drag(100, 700) moves to 400 and then to 700.
	 */
	private void drag(float from, float to) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void pullDownRefreshesOnceUntilStopped() {
		drag(100, 200); // let go before the mark
		assertEquals(0, refreshes);
		drag(100, 700);
		// The second long pull comes while the first refresh is still running, so it must not
		// count.
		drag(100, 700);
		assertEquals(1, refreshes);
		// stopRefresh lets a refresh start again, so the next long pull counts as the second.
		list.stopRefresh();
		drag(100, 700);
		assertEquals(2, refreshes);
	}

	@Test
	public void pullUpLoadsMoreOnlyWhileEnabled() {
		// A 600 px pull up; the test expects load-more to be on right after setUp.
		drag(700, 100);
		assertEquals(1, loads);
		// The running load is stopped first and then pull-loading is turned off, so the next pull
		// up must call nothing.
		list.stopLoadMore();
		list.setPullLoadEnable(false);
		drag(700, 100);
		assertEquals(1, loads);
		// A pull up never counts as a refresh.
		assertEquals(0, refreshes);
	}
}
