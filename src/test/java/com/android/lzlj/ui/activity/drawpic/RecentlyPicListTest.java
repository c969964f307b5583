/*
 * Checks that the recent-pictures list counts pictures written through FileUtils.picSaveToPhone,
 * and that it picks up a picture saved later after a pause and resume, without the activity being
 * rebuilt.
 */
package com.android.lzlj.ui.activity.drawpic;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.GridView;

import com.android.lzlj.R;
import com.android.lzlj.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecentlyPicListTest {

	@Test
	public void showsThePicturesTheEditorSavedAndRereadsOnResume() throws Exception {
		FileUtils.picSaveToPhone(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "one");
		ActivityController<RecentlyPicListActivity> controller = Robolectric.buildActivity(RecentlyPicListActivity.class).setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.pull_refresh_grid);
		assertEquals(1, grid.getAdapter().getCount());

		// The second picture is saved while the activity is paused, so the count of 2 can only
		// come from a reread when it resumes, not from the first setup.
		controller.pause();
		FileUtils.picSaveToPhone(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "two");
		controller.resume();
		assertEquals(2, grid.getAdapter().getCount());
	}
}
