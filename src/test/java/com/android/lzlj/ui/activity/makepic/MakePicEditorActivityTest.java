/*
 * Tests MakePicEditorActivity, where a picture shown in the MyLayoutView edit_decrator_fl gets
 * stickers and captions before it is saved. The picture comes from an imageUrl, imagePath or picId
 * extra, or from GlobalConstants.localBitmap when ismakedone is set, as openAfterMosaic arranges.
 * Its view is sized to the screen width less 60 dp. Stickers (MakeSingleTouchView) and captions
 * (MakeBorderTextTouchView) become children of that view. The checks read the drawing calls and
 * bitmap descriptions that Robolectric records instead of pixels. Saving sets ShareActivity.source
 * and writes a copy into FileUtils.ALBUM_PATH, which tearDown deletes.
 */
package com.android.lzlj.ui.activity.makepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.fightpic.ShareActivity;
import com.android.lzlj.ui.module.MakeBorderTextTouchView;
import com.android.lzlj.ui.module.MakeSingleTouchView;
import com.android.lzlj.ui.module.MyLayoutView;
import com.android.lzlj.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.CirclePaintHistoryEvent;
import org.robolectric.shadows.ShadowCanvas.LinePaintHistoryEvent;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The editor: its picture sources, the sticker strip, captions, and save on to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class MakePicEditorActivityTest {

	/**
	 * Set by openAfterMosaic; tests that use these fields call it first.
	 */
	private MakePicEditorActivity activity;
	private MyLayoutView picture;

	@After
	public void tearDown() {
		FileUtils.delete(new File(FileUtils.ALBUM_PATH)); // the phone's album outlives the test
	}

	/** Opened as the mosaic step's OK opens it: the picture in localBitmap, ismakedone. */
	private void openAfterMosaic() {
		Bitmap blue = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		// Must be in place before the activity is built, because with ismakedone set the editor
		// takes its picture from here.
		GlobalConstants.localBitmap = blue;
		activity = Robolectric.buildActivity(MakePicEditorActivity.class, new Intent().putExtra("ismakedone", true)).setup().get();
		// The test reads the field directly, which needs it to be visible within the package.
		picture = activity.edit_decrator_fl;
	}

	private int pictureWidth() {
		// Screen width less 60 dp, rounded to whole pixels; for example, a 320-pixel screen at
		// density 1 gives 260.
		return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels
				- Math.round(60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
	}

	private void touch(View v, int action, float x, float y) {
		// A single event with zero down and event times, dispatched straight to the view.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** What the view draws, as Robolectric's canvas records it. */
	private static ShadowLegacyCanvas drawn(View v) {
		// A canvas over a bitmap of the view's size; drawing into it lets the shadow record each
		// call.
		Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		// The canvas shadow holds the recorded lines, circles and texts that the assertions read
		// by index.
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	private static String picturePrint(View v) {
		// Robolectric describes a shadow bitmap by what was drawn into it, so a sticker printed on
		// the picture appears as text such as "drawable/make_face_3".
		return shadowOf(((BitmapDrawable) v.getBackground()).getBitmap()).getDescription();
	}

	@Test
	public void eachPictureSourceIsScaledToTheScreenWidthLessSixtyDp() throws Exception {
		String url = StubTest.server().baseUrl() + "/img/avatar1001.png"; // 96x96
		Bitmap tall = Bitmap.createBitmap(130, 200, Bitmap.Config.ARGB_8888);
		// Saving to a file lets the picture be passed as a path.
		String path = new FileUtils(RuntimeEnvironment.getApplication()).saveBitmap(tall, "tall.png");
		Intent[] sources = { new Intent().putExtra("imageUrl", url), new Intent().putExtra("imagePath", path),
				new Intent().putExtra("picId", R.drawable.make_face_0) };
		// Square sources keep the width as their height; the 130x200 one scales to width * 200 /
		// 130, for example 260 * 200 / 130 = 400.
		int[] heights = { pictureWidth(), pictureWidth() * 200 / 130, pictureWidth() };
		for (int i = 0; i < sources.length; i++) {
			final MyLayoutView fl = Robolectric.buildActivity(MakePicEditorActivity.class, sources[i]).setup().get().edit_decrator_fl;
			// The URL source loads asynchronously, so the test waits until a bitmap background is
			// in place.
			StubTest.await(() -> fl.getBackground() instanceof BitmapDrawable);
			assertEquals(pictureWidth(), fl.getLayoutParams().width);
			// A delta of 1 allows for rounding of the scaled height.
			assertEquals(heights[i], fl.getLayoutParams().height, 1);
		}
	}

	@Test
	public void aStickerFromTheStripGoesOnThePictureAndOneFingerMovesTurnsAndScalesIt() {
		openAfterMosaic();
		assertEquals(pictureWidth(), picture.getWidth());
		GridView strip = (GridView) activity.findViewById(R.id.grid_editor_makeface);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_makeface_source).getVisibility());
		// The strip holds make_face_0 to make_face_38.
		assertEquals(39, strip.getAdapter().getCount());
		for (int i = 0; i < 39; i++) { // stickers on a clear background, opaque in the middle
			Bitmap face = BitmapFactory.decodeResource(activity.getResources(),
					activity.getResources().getIdentifier("make_face_" + i, "drawable", activity.getPackageName()));
			// Every sticker must have a transparent corner and an opaque centre.
			assertEquals(0, Color.alpha(face.getPixel(0, 0)));
			assertEquals(255, Color.alpha(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)));
		}

		// Position 3 in the strip is make_face_3.
		strip.performItemClick(strip.getAdapter().getView(3, null, strip), 3, 3);
		// The sticker is added through posted work, so the looper has to run before it can be
		// found.
		ShadowLooper.idleMainLooper();
		View sticker = picture.getChildAt(0);
		assertTrue(sticker instanceof MakeSingleTouchView);
		// The sticker is also printed into the picture's background bitmap.
		assertTrue(picturePrint(picture).contains("drawable/make_face_3"));
		// the 32x32 sticker sits in the middle; a touch shows its frame, whose handle marks its
		// lower right corner
		float cx = picture.getWidth() / 2f, cy = picture.getHeight() / 2f;
		touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
		// The handle sits 16 pixels, half of 32, right of and below the centre.
		assertHandleAt(sticker, cx + 16, cy + 16);
		touch(sticker, MotionEvent.ACTION_MOVE, cx + 50, cy);
		touch(sticker, MotionEvent.ACTION_UP, cx + 50, cy);
		// Dragging 50 pixels to the right moves the handle by the same 50 pixels.
		assertHandleAt(sticker, cx + 66, cy + 16);
		// and the sticker printed on the picture went along (Robolectric records the drawing)
		assertTrue(picturePrint(picture).endsWith("make_face_3 transformed by Matrix[pre=[], set={}, post=[scale 1.0 1.0, translate "
				+ (cx - 16) + " " + (cy - 16) + ", translate 50.0 0.0]]"));

		// Grabbing the handle starts a turn and scale rather than a move.
		touch(sticker, MotionEvent.ACTION_DOWN, cx + 66, cy + 16);
		touch(sticker, MotionEvent.ACTION_MOVE, cx + 82, cy + 32); // twice as far from the middle
		assertHandleAt(sticker, cx + 82, cy + 32);
		// The offset from the centre goes from (32,32) to (-32,32): the same distance, turned by
		// 90 degrees.
		touch(sticker, MotionEvent.ACTION_MOVE, cx + 18, cy + 32); // a quarter turn
		touch(sticker, MotionEvent.ACTION_UP, cx + 18, cy + 32);
		assertHandleAt(sticker, cx + 18, cy + 32);
		LinePaintHistoryEvent side = drawn(sticker).getDrawnLine(0);
		// A side of 64 = 32 * 2 shows that the doubled size survived the turn.
		assertEquals(64, Math.hypot(side.stopX - side.startX, side.stopY - side.startY), 0.5);
	}

	private static void assertHandleAt(View sticker, float x, float y) {
		// The first circle drawn is taken as the handle.
		CirclePaintHistoryEvent handle = drawn(sticker).getDrawnCircle(0);
		assertEquals(x, handle.centerX, 0.5);
		assertEquals(y, handle.centerY, 0.5);
	}

	@Test
	public void theTouchedCaptionTakesTheTextAndTheColour() {
		openAfterMosaic();
		EditText field = (EditText) activity.findViewById(R.id.edit_text_area);
		// After the two clicks around the typed text, the picture holds two captions, read below
		// as children 0 and 1.
		field.performClick();
		field.setText("abc");
		field.performClick();
		ShadowLooper.idleMainLooper();
		View first = picture.getChildAt(0), second = picture.getChildAt(1);
		assertTrue(second instanceof MakeBorderTextTouchView);
		float cx = picture.getWidth() / 2f, cy = picture.getHeight() / 2f;

		// the captions start in the middle: a touch there picks the newest, which is dragged down
		touch(picture, MotionEvent.ACTION_DOWN, cx, cy);
		touch(picture, MotionEvent.ACTION_MOVE, cx, cy + 100);
		touch(picture, MotionEvent.ACTION_UP, cx, cy + 100);
		// New text goes to the caption last touched, the second one.
		field.setText("xyz");
		activity.findViewById(R.id.edit_text_color_red).performClick();
		// then the first one, still in the middle
		touch(picture, MotionEvent.ACTION_DOWN, cx, cy);
		touch(picture, MotionEvent.ACTION_UP, cx, cy);
		activity.findViewById(R.id.edit_text_color_white).performClick();

		TextHistoryEvent text = drawn(second).getDrawnTextEvent(0);
		assertEquals("xyz", text.text);
		assertEquals(Color.RED, text.paint.getColor());
		// The second caption's text baseline moved down by the 100-pixel drag.
		assertEquals(cy + 100, text.y, 0.5);
		text = drawn(first).getDrawnTextEvent(0);
		assertEquals("abc", text.text);
		assertEquals(Color.WHITE, text.paint.getColor());
		// The first caption was never dragged, so its text stays at the middle.
		assertEquals(cy, text.y, 0.5);
	}

	@Test
	public void okPutsTheTypedTextOnANewCaptionAndEmptiesTheField() {
		openAfterMosaic();
		EditText field = (EditText) activity.findViewById(R.id.edit_text_area);
		field.setText("abc");
		activity.findViewById(R.id.edit_text_ok).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", field.getText().toString());
		// The new caption is child 0 because the picture had no stickers or captions before.
		assertEquals("abc", drawn(picture.getChildAt(0)).getDrawnTextEvent(0).text);
	}

	@Test
	public void saveShootsThePictureWithItsStickerKeepsACopyAndOpensTheShareScreen() {
		openAfterMosaic();
		File[] before = new File(FileUtils.ALBUM_PATH).listFiles();
		// listFiles returns null when the album folder does not exist, which counts as zero files.
		final int kept = before == null ? 0 : before.length;
		GridView strip = (GridView) activity.findViewById(R.id.grid_editor_makeface);
		strip.performItemClick(strip.getAdapter().getView(3, null, strip), 3, 3);
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.button_save).performClick();
		// Advances the main looper by 200 ms so that save work posted for within that time runs.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

		assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Bitmap shot = ShareActivity.source;
		// The shot has the same size as the picture view it was taken from.
		assertEquals(picture.getWidth(), shot.getWidth());
		assertEquals(picture.getHeight(), shot.getHeight());
		assertTrue(shadowOf(shot).getDescription().contains("drawable/make_face_3"));
		// The album copy can arrive after the share screen opens, so the test waits for exactly
		// one new file.
		StubTest.await(() -> new File(FileUtils.ALBUM_PATH).listFiles() != null
				&& new File(FileUtils.ALBUM_PATH).listFiles().length == kept + 1);
	}
}
