/*
 * Starts NewFaceActivity after StubTest.server(), takes the two pages of its ViewPager adapter and
 * checks their titles, then waits for both page grids to fill and checks each first entry's name.
 * Building the hot grid's first item view and clicking its selected area must start
 * MakePicEditorActivity with that entry's show URL as imageUrl.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.sdk.http.msg.TAG1004_Res;
import com.android.lzlj.ui.activity.fightpic.NewFaceActivity;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.adapter.NewPicListAdapter;
import com.android.lzlj.ui.adapter.SearchFaceFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFaceItemFragmentTest {

	@Test
	public void newTemplatesShowHotAndNewestPagesAndATapOpensTheEditor() {
		StubTest.server();
		NewFaceActivity activity = Robolectric.setupActivity(NewFaceActivity.class);
		SearchFaceFragmentAdapter pages = (SearchFaceFragmentAdapter) ((ViewPager) activity.findViewById(R.id.new_face_viewpager)).getAdapter();
		assertEquals("热门推荐", pages.getPageTitle(0));
		assertEquals("最新模板", pages.getPageTitle(1));
		final GridView hot = (GridView) pages.getItem(0).getView().findViewById(R.id.search_face_item_grid);
		final GridView newest = (GridView) pages.getItem(1).getView().findViewById(R.id.search_face_item_grid);
		// Both grids are polled until non-empty before first() reads them, since get(0) on an
		// empty list throws.
		StubTest.await(() -> hot.getAdapter().getCount() > 0 && newest.getAdapter().getCount() > 0);
		assertEquals("熊猫头微笑", first(hot).getImgName());
		assertEquals("上班好累", first(newest).getImgName());

		// getView with a null convertView builds a fresh item view only so its child can be
		// clicked.
		hot.getAdapter().getView(0, null, hot).findViewById(R.id.search_pic_item_selected).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(first(hot).getImgShowUrl(), editor.getStringExtra("imageUrl"));
	}

	/**
	 * Reads entry 0 of the grid's adapter list; the adapter must be a NewPicListAdapter or the
	 * cast fails.
	 */
	private static TAG1004_Res.TAG1004_Res_Body.ImgListEntity first(GridView grid) {
		return ((NewPicListAdapter) grid.getAdapter()).getList().get(0);
	}
}
