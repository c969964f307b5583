/*
 * Follows a post from the home popup into PhotoWallActivity and back again. Two empty files are
 * placed in external DCIM, and the select dialog's album item starts the wall. Two grid items are
 * ticked and confirmed, and the wall's result is handed to PicActivity through receiveResult. The
 * popup's thumbnail row must then show both pictures.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.activity.selectImage.PhotoWallActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.module.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Posting: the album opens the photo wall, and the ticked pictures join the thumbnail row. */
@RunWith(RobolectricTestRunner.class)
public class HomePickPicturesTest {

	@Test
	public void picturesTickedOnThePhotoWallJoinThePostsThumbnailRow() throws Exception {
		StubTest.server();
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		// Empty files are enough for the count that this test checks.
		new FileOutputStream(new File(dir, "a.png")).close();
		new FileOutputStream(new File(dir, "b.png")).close();
		PicActivity main = Robolectric.setupActivity(PicActivity.class);
		main.findViewById(R.id.home_tv_fatu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.home_popupwindow_ib_select).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相册

		Intent wallIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoWallActivity.class.getName(), wallIntent.getComponent().getClassName());
		// The wall is built from the intent PicActivity actually started, so it sees the same
		// extras.
		Activity wall = Robolectric.buildActivity(PhotoWallActivity.class, wallIntent).setup().get();
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
		// No view is passed, so the wall's item listener has to work from the position and id
		// alone.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		wall.findViewById(R.id.photo_wall_confirm).performClick();
		// Robolectric does not route results between activities, so the wall's result code and
		// intent are copied back to PicActivity by hand.
		shadowOf(main).receiveResult(wallIntent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());

		HorizontalListView row = (HorizontalListView) popup.getContentView().findViewById(R.id.home_popupwindow_pic_listview);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals(2, row.getAdapter().getCount());
	}
}
