/*
 * Checks the fallback of the tag-pictures screen. A name that matches nothing swaps the grid to
 * the recommended adapter, which shows pages of 6, and a later matching search swaps it back to
 * the selected-pictures adapter.
 */
package com.android.lzlj.ui.activity.drawpic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.adapter.SearchPicRecommendByAdapter;
import com.android.lzlj.ui.adapter.SearchPicSelectedByAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRecommendTest {

	@Test
	public void aSearchThatFindsNothingShowsTheRecommendedPictures() {
		StubTest.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPicByIdActivity.class)
				.putExtra("tagId", "").putExtra("tagName", "没有这种图");
		SearchPicByIdActivity activity = Robolectric.buildActivity(SearchPicByIdActivity.class, intent).setup().get();
		final GridView grid = grid(activity.findViewById(R.id.pull_refresh_grid));
		// Both the adapter class and the count are awaited, since the grid's adapter changes once
		// the empty result comes back.
		StubTest.await(() -> grid.getAdapter() instanceof SearchPicRecommendByAdapter && grid.getAdapter().getCount() == 6);
		// pulling up appends their next page
		activity.onPullUpToRefresh(null);
		StubTest.await(() -> grid.getAdapter().getCount() == 12);

		// a later search that finds pictures shows those again
		((EditText) activity.findViewById(R.id.search_face_auto_tv_real)).setText("上班");
		activity.findViewById(R.id.search_face_tv_button).performClick();
		StubTest.await(() -> grid.getAdapter() instanceof SearchPicSelectedByAdapter && grid.getAdapter().getCount() > 0);
	}

	/**
	 * Searches depth-first from the given view, itself included, for the first GridView, and
	 * returns null when the tree holds none. This lets callers find the grid without knowing how
	 * the pull layout nests it.
	 */
	private static GridView grid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView found = grid(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
