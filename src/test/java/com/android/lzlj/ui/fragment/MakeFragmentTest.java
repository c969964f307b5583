/*
 * Checks the make tab's two ways into MakeWipeActivity. setUp opens PicActivity, switches to the
 * make tab with btn_edit_gaozhao and keeps MakeFragment's root view. pick then taps a button,
 * chooses a dialog item and answers the started request with RESULT_OK. Album pictures are real
 * MediaStore rows inserted through the content resolver, so the fragment can look up their type
 * and file path.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.activity.makepic.MakeWipeActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The make tab (PicActivity's page 2): a picture from the album or the camera opens the mosaic step. */
@RunWith(RobolectricTestRunner.class)
public class MakeFragmentTest {

	private PicActivity main;
	private View tab;

	@Before
	public void setUp() {
		StubTest.server();
		main = Robolectric.setupActivity(PicActivity.class);
		main.findViewById(R.id.btn_edit_gaozhao).performClick();
		// The tab is found by scanning for the fragment type. If no MakeFragment is attached, tab
		// stays null and every later lookup throws.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MakeFragment) {
				tab = f.getView();
			}
		}
	}

	/** Taps the button, picks the dialog's item, and answers the request that started with data. */
	private void pick(int button, int item, Intent data) {
		tab.findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The result is returned for the same intent that was started, and the looper then runs
		// any work the result posts.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, data);
		ShadowLooper.idleMainLooper();
	}

	private Uri albumPicture(String name, String mime) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		v.put(MediaStore.Images.Media.MIME_TYPE, mime);
		return main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	@Test
	public void anAlbumPictureOpensTheMosaicStepAndAnythingButJpgOrPngIsRefused() {
		// A GIF row is refused: no activity starts and the pic_notAvailable toast is shown.
		pick(R.id.pic_change_face, 0, new Intent().setData(albumPicture("cat.gif", "image/gif")));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.pic_notAvailable), ShadowToast.getTextOfLatestToast());

		Uri jpg = albumPicture("cat.jpg", "image/jpeg");
		pick(R.id.pic_change_face, 0, new Intent().setData(jpg));
		Intent wipe = shadowOf(main).getNextStartedActivity();
		assertEquals(MakeWipeActivity.class.getName(), wipe.getComponent().getClassName());
		// The row's DATA column is the file path MediaStore assigned, and the wipe step must
		// receive exactly that path as imagePath.
		Cursor row = main.getContentResolver().query(jpg, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		assertEquals(row.getString(0), wipe.getStringExtra("imagePath"));
	}

	@Test
	public void theCamerasPictureIsSavedAndOpensTheMosaicStep() {
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Item 1 is the camera, answered with a 40 by 30 bitmap in the data extra.
		pick(R.id.pic_main_ib_floating, 1, new Intent().putExtra("data", shot));
		Intent wipe = shadowOf(main).getNextStartedActivity();
		assertEquals(MakeWipeActivity.class.getName(), wipe.getComponent().getClassName());
		// Decoding the file at imagePath shows the shot was written to disk at its full size.
		Bitmap saved = BitmapFactory.decodeFile(wipe.getStringExtra("imagePath"));
		assertEquals(40, saved.getWidth());
		assertEquals(30, saved.getHeight());
	}
}
