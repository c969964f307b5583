/*
 * Tests the face search screen and supplies the drag and indicator helpers that other tests share.
 * Tag groups load into a pull-to-refresh list: a header pull reloads the page of 6 and a footer
 * pull adds one more. Tapping a tag hides the list and shows a grid of its pictures with name and
 * count, and typed suggestions do the same. A failing server still closes the loading dialog and
 * clears the indicator.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.TAG1000_Res;
import com.android.lzlj.ui.module.MultiLineRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchFaceActivityTest {

	/** A finger drag over v from y0 to y1, let go at y1. */
	static void drag(View v, float y0, float y1) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y0, 0));
		// Four equal MOVE steps; for example, 100 to 400 gives 175, 250, 325 and 400, so the
		// widget sees a gradual drag rather than a jump.
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 50, y1, 0));
	}

	/** The text of the pull widget's header (0) or footer (last) while it is shown, else "". */
	static String indicator(ViewGroup pull, boolean header) {
		// The header is child 0 and the footer the last child, and each holds its text view as its
		// first child.
		TextView t = (TextView) ((ViewGroup) pull.getChildAt(header ? 0 : pull.getChildCount() - 1)).getChildAt(0);
		// The indicator counts as shown only while its text view has a positive layout height. At
		// zero height this returns "", which the tests await after a load ends.
		return t.getLayoutParams().height > 0 ? t.getText().toString() : "";
	}

	@Test
	public void tagGroupsRefreshAndLoadMoreAndATagShowsItsPictures() {
		StubTest.server();
		SearchFaceActivity activity = Robolectric.buildActivity(SearchFaceActivity.class).setup().get();
		final ListView tags = (ListView) activity.findViewById(R.id.search_face_listview);
		StubTest.await(() -> tags.getAdapter().getCount() == 6);
		ViewGroup pull = (ViewGroup) activity.findViewById(R.id.search_face_listview_pullToRefresh);

		// A downward drag from y 100 to 400 pulls the header. The count stays 6 because a refresh
		// reloads the first page.
		drag(pull, 100, 400);
		assertEquals("正在刷新...", indicator(pull, true));
		StubTest.await(() -> indicator(pull, true).isEmpty());
		assertEquals(6, tags.getAdapter().getCount());
		// Selecting the last of the 6 rows and idling the looper scrolls the list to its end
		// before the upward drag, which then loads a seventh group.
		tags.setSelection(5);
		ShadowLooper.idleMainLooper();
		drag(pull, 400, 100);
		assertEquals("正在加载...", indicator(pull, false));
		StubTest.await(() -> indicator(pull, false).isEmpty());
		assertEquals(7, tags.getAdapter().getCount());

		int row = 0;
		// Finds the row by its group name instead of a fixed position.
		while (!"心情".equals(((TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity) tags.getAdapter().getItem(row)).getTagGroupName())) {
			row++;
		}
		tags.setSelection(row);
		ShadowLooper.idleMainLooper();
		// getChildAt counts only visible children, so the first visible position is subtracted;
		// for example, row 3 with row 1 first visible is child 2.
		View rowView = tags.getChildAt(row - tags.getFirstVisiblePosition());
		MultiLineRadioGroup group = (MultiLineRadioGroup) rowView.findViewById(R.id.search_face_adapter_tag_group);
		assertEquals("开心", ((TextView) group.getChildAt(0)).getText().toString());
		group.getChildAt(0).performClick();

		final GridView grid = (GridView) activity.findViewById(R.id.search_face_gridview);
		StubTest.await(() -> grid.getAdapter().getCount() > 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_face_linear_pic).getVisibility());
		assertEquals(View.GONE, pull.getVisibility());
		assertEquals("\"开心\"", ((TextView) activity.findViewById(R.id.search_face_tv_tag_name)).getText().toString());
		assertEquals("3", ((TextView) activity.findViewById(R.id.search_face_tv_tag_num)).getText().toString());
		assertEquals(3, grid.getAdapter().getCount());

		group.getChildAt(2).performClick(); // another tag starts from its own first picture
		StubTest.await(() -> "\"无语\"".equals(((TextView) activity.findViewById(R.id.search_face_tv_tag_name)).getText().toString()));
		assertEquals(3, grid.getAdapter().getCount());

		// The search continues from the current row, so this group must come after the previous
		// one in the list.
		while (!"动作".equals(((TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity) tags.getAdapter().getItem(row)).getTagGroupName())) {
			row++;
		}
		group = (MultiLineRadioGroup) tags.getAdapter().getView(row, null, tags).findViewById(R.id.search_face_adapter_tag_group);
		group.getChildAt(0).performClick(); // 鼓掌 has no pictures of its own: the recommended ones show
		StubTest.await(() -> "\"鼓掌\"".equals(((TextView) activity.findViewById(R.id.search_face_tv_tag_name)).getText().toString()));
		assertEquals(6, grid.getAdapter().getCount());
	}

	@Test
	public void aFailedLoadClosesTheDialogAndStopsTheIndicator() {
		StubTest.server();
		// Port 1 on the local host makes every request from this launch fail, and the finally
		// restores the server.
		FtkmClient.URL = "http://127.0.0.1:1/ftkm_client";
		try {
			SearchFaceActivity activity = Robolectric.buildActivity(SearchFaceActivity.class).setup().get();
			// The loading dialog shown at launch must close even though the first load failed.
			StubTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			ViewGroup pull = (ViewGroup) activity.findViewById(R.id.search_face_listview_pullToRefresh);
			drag(pull, 100, 400);
			assertEquals("正在刷新...", indicator(pull, true));
			StubTest.await(() -> indicator(pull, true).isEmpty());
			// loadPicture is called directly with a tag id and name. It shows the dialog at once,
			// and the dialog closes after the request fails.
			activity.loadPicture("3201", "开心");
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			StubTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			StubTest.server();
		}
	}

	@Test
	public void typingSuggestsTagsAndPickingOneShowsItsPictures() {
		StubTest.server();
		SearchFaceActivity activity = Robolectric.buildActivity(SearchFaceActivity.class).setup().get();
		AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.search_face_auto_tv);
		field.getOnItemSelectedListener().onItemSelected(null, null, 0, 0); // a first entry, before any typing
		field.setText("蘑");
		StubTest.await(() -> field.getAdapter().getCount() == 1 && "蘑菇头".equals(field.getAdapter().getItem(0)));
		// The same listener call, made once the adapter holds the single suggestion, picks entry 0
		// and loads that tag's one picture.
		field.getOnItemSelectedListener().onItemSelected(null, null, 0, 0);
		TextView tag = (TextView) activity.findViewById(R.id.search_face_tv_tag_name);
		StubTest.await(() -> "\"蘑菇头\"".equals(tag.getText().toString()));
		assertEquals(1, ((GridView) activity.findViewById(R.id.search_face_gridview)).getAdapter().getCount());
	}
}
