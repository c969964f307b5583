/*
 * Checks that the photo wall lists only the image files under external storage, newest
 * modification time first. It skips a text file and pictures under the hidden thumbnail folder and
 * the app-data folder. Five files are written with fixed timestamps before the activity starts.
 * Three taps then tick and untick rows. The confirm click must finish the screen with RESULT_OK, a
 * code extra of 100 and a paths list holding only the ticked picture.
 */
package com.android.lzlj.ui.activity.selectImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.android.lzlj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallActivityTest {

	@Test
	public void showsThePhonesPicturesNewestFirstAndReturnsTheTickedOnes() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		file(new File(root, "DCIM/Camera/a.jpg"), 1000);
		File newer = file(new File(root, "Pictures/b.png"), 2000);
		file(new File(root, "Pictures/notes.txt"), 3000);
		file(new File(root, ".thumbnails/c.png"), 3000);
		file(new File(root, "Android/data/x/d.png"), 3000);

		Activity activity = Robolectric.setupActivity(PhotoWallActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.photo_wall_grid);
		// Only a.jpg and b.png count: notes.txt is not an image, and c.png and d.png are excluded
		// by their folders even though they are the newest at 3000.
		assertEquals(2, grid.getAdapter().getCount());
		// b.png, modified at 2000, comes before a.jpg at 1000.
		assertEquals(newer.getAbsolutePath(), grid.getAdapter().getItem(0));

		// Row 1 (a.jpg) is ticked, then row 0 (b.png), then row 1 again, which leaves only b.png
		// ticked.
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1); // a second tap unticks
		activity.findViewById(R.id.photo_wall_confirm).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals(100, data.getIntExtra("code", -1));
		assertEquals(Arrays.asList(newer.getAbsolutePath()), data.getStringArrayListExtra("paths"));
	}

	/**
	 * Creates an empty file and its folders, then sets its modification time in milliseconds so
	 * the wall's ordering is fixed.
	 */
	private static File file(File f, long modified) throws Exception {
		f.getParentFile().mkdirs();
		new FileOutputStream(f).close();
		f.setLastModified(modified);
		return f;
	}
}
