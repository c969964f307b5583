/*
 * Drives a HorizontalListView with synthesized touch events and checks which adapter position a
 * tap reports: first with no scroll, then after a drag, which must report nothing and shift later
 * taps by the scrolled distance. The list is measured and laid out at a fixed 250×100 and every
 * item is 100 px wide, so the item under any x is known.
 */
package com.android.lzlj.ui.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	/**
	 * Last position the click listener received; it stays -1 until a click arrives.
	 */
	private int clicked = -1;

	@Test
	public void tapClicksTheItemUnderTheFingerAfterScrolling() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView list = new HorizontalListView(activity, null);
		// The ten null items are never read: getView ignores them and returns a new 100×100 view,
		// so item i spans x from 100·i to 100·i+100 before scrolling.
		list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[10]) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = new View(activity);
				view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked = position;
			}
		});
		// A fixed 250 px width shows two and a half items, and layout places the children before
		// any touch is sent.
		list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 250, 100);

		// x = 150 lies in 100..200, the second item, position 1.
		tap(list, 150);
		assertEquals(1, clicked);

		// Down at 200 and up at 50 after one move: a 150 px drag to the left.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals(1, clicked); // a drag is no tap
		tap(list, 60); // 150 px scrolled: 60 + 150 lies in the third item
		assertEquals(2, clicked);
	}

	/**
	 * Down and up at the same point, 10 ms apart with no move between, so the list should read it
	 * as a tap.
	 */
	private void tap(HorizontalListView list, float x) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 50, 0));
	}
}
