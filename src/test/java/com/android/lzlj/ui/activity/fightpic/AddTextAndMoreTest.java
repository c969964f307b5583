/*
 * Runs the caption-and-sticker screen on a 60x40 blue PNG written to the cache directory. A tap on
 * the sticker row shows the chosen sticker, and typed text with a colour becomes the caption. Save
 * shows a crop preview, and confirming it writes one file under files/store and then offers a
 * share dialog.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AddTextAndMoreTest {

	/** A 60x40 picture on disk; its path. */
	static String picture() throws Exception {
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		// The file name is fixed, so every call overwrites the same cache file.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	@Test
	public void stickerAndCaptionOnThePictureThenSaveCropsSavesAndShares() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AddTextAndMore.class)
				.putExtra("imagePath", picture());
		AddTextAndMore a = Robolectric.buildActivity(AddTextAndMore.class, start).setup().get();
		ImageView pic = (ImageView) a.findViewById(R.id.user_pic);
		// The shown bitmap keeps the file's 60-pixel width, so the path extra was decoded at full
		// size.
		assertEquals(60, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

		View stickers = a.findViewById(R.id.photo_frames);
		// the row's second sticker, one item (64dp and padding) from the left
		stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 30, 0));
		// DOWN and UP at the same point make a tap on the sticker row, which must put common2 into
		// the visible drag view.
		stickers.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 100, 30, 0));
		ImageView sticker = (ImageView) a.findViewById(R.id.drag_pic);
		assertEquals(View.VISIBLE, sticker.getVisibility());
		assertEquals(R.drawable.common2, shadowOf(sticker.getDrawable()).getCreatedFromResId());

		((EditText) a.findViewById(R.id.text_edit)).setText("加油");
		a.findViewById(R.id.color_red).performClick();
		TextView caption = (TextView) a.findViewById(R.id.pic_title);
		assertEquals("加油", caption.getText().toString());
		assertEquals(Color.RED, caption.getCurrentTextColor());

		a.findViewById(R.id.button_save).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		Bitmap cropped = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.result)).getDrawable()).getBitmap();
		// The cropped preview is compared with the picture view's laid-out size in both
		// directions.
		assertEquals(pic.getWidth(), cropped.getWidth());
		assertEquals(pic.getHeight(), cropped.getHeight());
		preview.findViewById(R.id.d_ok).performClick();
		assertFalse(preview.isShowing());
		// Exactly one file must land in files/store, named with the store_ prefix, and it must
		// decode at the picture view's width.
		File[] saved = new File(a.getFilesDir(), "store").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().startsWith("store_"));
		assertEquals(pic.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		// After the save is confirmed, the latest alert dialog is the share chooser.
		assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
