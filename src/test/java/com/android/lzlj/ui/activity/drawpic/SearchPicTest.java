/*
 * Exercises the search screen against the server set up by StubTest.server. Tag groups load in
 * pages into a pull-to-refresh list. A tag or a typed suggestion opens the tag-pictures screen
 * with its id and name, while the search button opens it with an empty id. A second launch shows
 * the groups from cache when the server is unreachable.
 */
package com.android.lzlj.ui.activity.drawpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.sdk.client.FtkmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search (SearchPicActivity): tag groups, pulls, suggestions, the search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchPicTest {

	@Test
	public void tagGroupsShowAndPageAndATagOpensItsPictures() {
		StubTest.server();
		SearchPicActivity activity = Robolectric.setupActivity(SearchPicActivity.class);
		final ListView groups = groups(activity);
		StubTest.await(() -> groups.getAdapter().getCount() == 6); // one page of TAG1000
		// The pull callbacks are called directly with null, skipping the touch gesture. A pull up
		// adds the next page (6 to 7), and a pull down reloads the first page, dropping back to 6.
		activity.onPullUpToRefresh(null);
		StubTest.await(() -> groups.getAdapter().getCount() == 7);
		activity.onPullDownToRefresh(null);
		StubTest.await(() -> groups.getAdapter().getCount() == 6);

		View row = groups.getAdapter().getView(0, null, groups);
		assertEquals("场景", ((TextView) row.findViewById(R.id.tagGroupName)).getText().toString());
		GridView tags = (GridView) row.findViewById(R.id.gv_imgtags);
		View tag = tags.getAdapter().getView(1, null, tags).findViewById(R.id.search_pic_item_desc);
		assertEquals("吃饭", ((TextView) tag).getText().toString());
		tag.performClick();
		assertOpened(activity, "3102", "吃饭");
	}

	@Test
	public void typingSuggestsTagsAndASuggestionOrTheSearchButtonOpensThePictures() {
		StubTest.server();
		SearchPicActivity activity = Robolectric.setupActivity(SearchPicActivity.class);
		((TextView) activity.findViewById(R.id.search_face_auto_tv)).setText("开");
		final ListView suggestions = (ListView) activity.findViewById(R.id.listview_auto);
		StubTest.await(() -> suggestions.getAdapter() != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_list).getVisibility());
		// One typed character yields exactly one suggestion, shown in the now visible linear_list
		// panel.
		assertEquals(1, suggestions.getAdapter().getCount());
		suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.btn_tag_desc).performClick();
		assertOpened(activity, "3201", "开心");
		assertTrue(activity.isFinishing());

		activity = Robolectric.setupActivity(SearchPicActivity.class);
		((TextView) activity.findViewById(R.id.search_face_auto_tv)).setText("好累");
		activity.findViewById(R.id.search_face_button).performClick();
		// A free-text search with the button passes an empty tag id and the typed text as the tag
		// name.
		assertOpened(activity, "", "好累");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theTagGroupsComeFromTheCacheWhenTheServerIsGone() {
		StubTest.server();
		// This first launch, made while the server is up, is what fills the cache that the second
		// launch reads.
		final ListView first = groups(Robolectric.setupActivity(SearchPicActivity.class));
		StubTest.await(() -> first.getAdapter().getCount() > 0);
		FtkmClient.URL = "http://127.0.0.1:1/ftkm_client";
		try {
			SearchPicActivity activity = Robolectric.setupActivity(SearchPicActivity.class);
			final ListView again = groups(activity);
			// The second launch must show exactly as many groups as the first did, this time
			// without the server.
			StubTest.await(() -> again.getAdapter().getCount() == first.getAdapter().getCount());
			// a pull goes to the server, fails, and its indicator goes
			final ViewGroup pull = (ViewGroup) again.getParent();
			NewPicListTest.pull(pull, 100, 150, 400);
			assertEquals("正在刷新...", ((TextView) pull.getChildAt(0)).getText().toString());
			StubTest.await(() -> ((TextView) pull.getChildAt(0)).getText().length() == 0);
			StubTest.server(); // back: the next page still follows the groups shown
			activity.onPullUpToRefresh(null);
			StubTest.await(() -> again.getAdapter().getCount() == 7);
		} finally {
			StubTest.server();
		}
	}

	/**
	 * The list is child 1 inside the view with the pull_refresh_list id, not that view itself.
	 */
	private static ListView groups(SearchPicActivity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(R.id.pull_refresh_list)).getChildAt(1);
	}

	/**
	 * Reads and consumes the next started intent, so successive calls check successive launches.
	 */
	private static void assertOpened(SearchPicActivity activity, String tagId, String tagName) {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchPicByIdActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(tagId, opened.getStringExtra("tagId"));
		assertEquals(tagName, opened.getStringExtra("tagName"));
	}
}
