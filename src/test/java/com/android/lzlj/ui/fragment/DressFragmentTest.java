/*
 * Drives the DressFragment editor inside PicActivity from start to finish: take a camera photo,
 * turn it grey and then into a sketch, drop a sticker, add a caption, and save. Each filter is
 * checked by reading pixels back from the user_pic ImageView's bitmap. Saving is followed through
 * the preview dialog, the share chooser and the store grid's file list. A second test recreates
 * the activity and checks that save still works on the restored fragment.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.activity.usercenter.PicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DressFragmentTest {

	/**
	 * Reads one ARGB pixel of the bitmap the picture view shows. The view must hold a
	 * BitmapDrawable, otherwise this throws ClassCastException.
	 */
	private static int pixel(View pic, int x, int y) {
		return ((BitmapDrawable) ((ImageView) pic).getDrawable()).getBitmap().getPixel(x, y);
	}

	@Test
	public void photoGreySketchStickerCaptionThenSaveTellsTheStoreAndShares() {
		StubTest.server();
		PicActivity activity = Robolectric.setupActivity(PicActivity.class);
		DressFragment dress = DressFragment.newInstance();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dress).commit();
		ShadowLooper.idleMainLooper();
		View screen = dress.getView();
		View pic = screen.findViewById(R.id.user_pic);

		// a photo from the camera: the left half 0x336699, the right half white
		screen.findViewById(R.id.button_select).performClick();
		// Item 1 of the source chooser is the camera, which the next assert confirms through the
		// IMAGE_CAPTURE action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// A 40 by 20 photo split at x = 20 gives one sharp vertical edge between the two colours
		// for the sketch step to find.
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 20; y++) {
			for (int x = 0; x < 40; x++) {
				photo.setPixel(x, y, x < 20 ? 0xff336699 : Color.WHITE);
			}
		}
		// The result carries the bitmap in the data extra, the way the camera returns it.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(0xff336699, pixel(pic, 0, 0));

		// For the grey step, 0x33, 0x66 and 0x99 are 51, 102 and 153, so 15.3 + 60.18 + 16.83 =
		// 92.31. That is truncated to 92, which is 0x5c in each of the three channels.
		screen.findViewById(R.id.button_convert_grey).performClick();
		assertEquals(0xff5c5c5c, pixel(pic, 0, 0)); // 0.3 R + 0.59 G + 0.11 B = 92
		screen.findViewById(R.id.button_convert_sketch).performClick();
		// After the sketch step, the flat area at (0,0) turns white, and column 19, the last
		// coloured column beside the white half, turns black.
		assertEquals(Color.WHITE, pixel(pic, 0, 0));
		assertEquals(Color.BLACK, pixel(pic, 19, 5)); // the edge

		screen.findViewById(R.id.button_state_plus_one).performClick();
		GridView stickers = (GridView) screen.findViewById(R.id.photo_plus_ones);
		assertEquals(84, stickers.getAdapter().getCount());
		// performItemClick is handed a freshly built view for position 2. The next asserts expect
		// that sticker to be common3.
		stickers.performItemClick(stickers.getAdapter().getView(2, null, stickers), 2, 0);
		ImageView sticker = (ImageView) screen.findViewById(R.id.drag_plus_one);
		assertEquals(View.VISIBLE, sticker.getVisibility());
		assertEquals(R.drawable.common3, shadowOf(sticker.getDrawable()).getCreatedFromResId());
		ShadowLooper.idleMainLooper(); // placed inside the picture's area
		View area = screen.findViewById(R.id.user_area);
		// The sticker must be laid out with a positive width and must lie horizontally within
		// user_area's bounds.
		assertTrue(sticker.getWidth() > 0 && sticker.getLeft() >= 0 && sticker.getRight() <= area.getWidth());

		screen.findViewById(R.id.button_add_text).performClick();
		((EditText) screen.findViewById(R.id.text_edit)).setText("晚安");
		screen.findViewById(R.id.color_black).performClick();
		TextView caption = (TextView) screen.findViewById(R.id.pic_title);
		assertEquals("晚安", caption.getText().toString());
		assertEquals(Color.BLACK, caption.getCurrentTextColor());

		// Pending layout and posted work run first, so the frame has its final size when save
		// reads it.
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.button_save).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		View frame = screen.findViewById(R.id.drag_pic);
		// The preview bitmap must have exactly drag_pic's size, so the saved image covers the
		// whole editing frame.
		assertEquals(frame.getWidth(), pixelsOf(preview).getWidth());
		assertEquals(frame.getHeight(), pixelsOf(preview).getHeight());
		preview.findViewById(R.id.d_ok).performClick();
		// Confirming the preview closes it and opens the share chooser.
		assertFalse(preview.isShowing());
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// saved next to the camera's photo (store_<time>.png); the store's first column now lists both
		File dir = new File(activity.getFilesDir(), "store");
		// The names sort by the time in store_<time>.png, so after sorting the last entry is the
		// newest file, which the grid must list first.
		String[] saved = dir.list();
		Arrays.sort(saved);
		// Running the looper lets the store grid pick up the new file before its adapter is read.
		ShadowLooper.idleMainLooper();
		GridView store = (GridView) activity.findViewById(R.id.store_grid);
		assertEquals(saved.length, store.getAdapter().getCount());
		assertEquals(new File(dir, saved[saved.length - 1]).getPath(), store.getAdapter().getItem(0));
	}

	@Test
	public void afterTheScreenIsRecreatedSaveStillShowsThePreview() {
		StubTest.server();
		// setup() takes the activity through create, start and resume before the fragment is
		// added.
		ActivityController<PicActivity> c = Robolectric.buildActivity(PicActivity.class).setup();
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, DressFragment.newInstance(), "dress").commit();
		ShadowLooper.idleMainLooper();
		c.recreate(); // e.g. a rotation
		ShadowLooper.idleMainLooper();
		// The fragment is found again by its tag, because recreate builds new activity and
		// fragment instances.
		DressFragment dress = (DressFragment) c.get().getSupportFragmentManager().findFragmentByTag("dress");
		dress.getView().findViewById(R.id.button_save).performClick();
		// The only check is that the preview dialog holds a result view, which shows the restored
		// fragment could still build and show it.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.result) != null);
	}

	private static Bitmap pixelsOf(Dialog preview) {
		return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.result)).getDrawable()).getBitmap();
	}
}
