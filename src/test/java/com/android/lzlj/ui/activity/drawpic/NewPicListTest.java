/*
 * Drives NewPicListActivity against the stub server through its two ViewPager pages. Each page is
 * a pull-to-refresh container whose first child is a header TextView and whose second child is the
 * GridView. grid and adapter dig these out by child index, and pull feeds a drag of MotionEvents
 * to the container. Loads come six items at a time, so counts of 6 and 12 mark the first and
 * second pages.
 */
package com.android.lzlj.ui.activity.drawpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.adapter.NewPicListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Newest and most downloaded (NewPicListActivity, TAG1004 type 2 and 1). */
@RunWith(RobolectricTestRunner.class)
public class NewPicListTest {

	@Test
	public void twoTabsOfNewestAndMostDownloadedPageAndAPictureOpensTheEditor() {
		StubTest.server();
		NewPicListActivity activity = Robolectric.setupActivity(NewPicListActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_view);
		final NewPicListAdapter newest = adapter(pager, 0);
		final NewPicListAdapter hottest = adapter(pager, 1);
		StubTest.await(() -> newest.getCount() == 6);
		assertEquals("上班好累", newest.getList().get(0).getImgName());

		// The tab click selects the second page and colours its label.
		activity.findViewById(R.id.rl_max_value).performClick();
		StubTest.await(() -> hottest.getCount() == 6);
		assertEquals("熊猫头微笑", hottest.getList().get(0).getImgName());
		assertEquals(activity.getResources().getColor(R.color.tab_text_p), ((TextView) activity.findViewById(R.id.tv_max_value)).getCurrentTextColor());

		// Pulling up appends the next six items.
		activity.onPullUpToRefresh(null);
		StubTest.await(() -> hottest.getCount() == 12);
		assertEquals("潜水中", hottest.getList().get(11).getImgName());
		// The refresh button drops back to the first six.
		activity.findViewById(R.id.btn_refresh).performClick();
		StubTest.await(() -> hottest.getCount() == 6);
		activity.onPullUpToRefresh(null);
		StubTest.await(() -> hottest.getCount() == 12);
		// A downward drag on the second page's container reloads from the start.
		pull(((ViewGroup) pager.getChildAt(1)).getChildAt(0), 100, 150, 400);
		StubTest.await(() -> hottest.getCount() == 6);

		GridView grid = grid(pager, 1);
		// Builds the first row's view through the adapter and clicks its selection control.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.search_pic_item_selected).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		// The editor receives the image URL of the first item in the most-downloaded list.
		assertEquals(hottest.getList().get(0).getImgShowUrl(), editor.getStringExtra("imageUrl"));
	}

	@Test
	public void aPullThatFailsOrFindsNoNetworkEnds() {
		StubTest.server();
		NewPicListActivity activity = Robolectric.setupActivity(NewPicListActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_view);
		final NewPicListAdapter newest = adapter(pager, 0);
		StubTest.await(() -> newest.getCount() == 6);
		View pull = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		final TextView header = (TextView) ((ViewGroup) pull).getChildAt(0);
		// Port 1 on loopback is expected to refuse the connection, so the refresh fails.
		FtkmClient.URL = "http://127.0.0.1:1/ftkm_client";
		try {
			pull(pull, 100, 150, 400);
			assertEquals("正在刷新...", header.getText().toString());
			// The header empties once the failed refresh ends.
			StubTest.await(() -> header.getText().length() == 0);
		} finally {
			// Restores the client URL before the next page is requested.
			StubTest.server();
		}
		activity.onPullUpToRefresh(null); // the next page still follows the six shown
		StubTest.await(() -> newest.getCount() == 12);
		// Different names at positions 0 and 6 show that page two was appended, not page one
		// again.
		assertNotEquals(newest.getList().get(0).getImgName(), newest.getList().get(6).getImgName());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(pull, 100, 150, 400);
		// Without an active network, the header never shows the refreshing text.
		assertEquals("", header.getText().toString());
	}

	@Test
	public void onlyTheBackKeyClosesIt() {
		StubTest.server();
		NewPicListActivity activity = Robolectric.setupActivity(NewPicListActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	private static GridView grid(ViewPager pager, int page) {
		// Takes the pager page, then its container (child 0), then the GridView as the container's
		// second child.
		return (GridView) ((ViewGroup) ((ViewGroup) pager.getChildAt(page)).getChildAt(0)).getChildAt(1);
	}

	private static NewPicListAdapter adapter(ViewPager pager, int page) {
		return (NewPicListAdapter) grid(pager, page).getAdapter();
	}

	/** A drag through ys (down, moves, up): 100, 150, 400 pulls down, 400, 350, 100 pulls up. */
	static void pull(View view, int... ys) {
		long t = SystemClock.uptimeMillis();
		// Sends ys.length + 1 events: DOWN at ys[0], MOVE at each later y, and UP repeating the
		// last y. So 100, 150, 400 gives DOWN 100, MOVE 150, MOVE 400, UP 400, 10 ms apart at x
		// 100.
		for (int i = 0; i <= ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 100, ys[Math.min(i, ys.length - 1)], 0);
			view.dispatchTouchEvent(e);
			// Returns the event to MotionEvent's pool after dispatch.
			e.recycle();
		}
	}
}
