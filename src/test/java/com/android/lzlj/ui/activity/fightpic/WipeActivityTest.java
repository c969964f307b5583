/*
 * Tests WipeActivity, which receives its picture as PNG bytes in the "imageByte" extra and lets a
 * finger paint a mosaic or erase it again. On OK it leaves the result in
 * GlobalConstants.localBitmap and starts MakePicEditorActivity with ismakedone. The helpers map
 * picture coordinates to view touches under a fit-and-centre layout, and keep each tap in its own
 * frame. The one test first checks that the activity finishes when no picture is given. It then
 * runs a mosaic stroke, an eraser stroke, an undo and OK, and compares result pixels with
 * MosaicUtil.getBlur of the same checkerboard.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.util.MosaicUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WipeActivityTest {

	/** A finger stroke over the view v through picture points (x0,y0)-(x1,y1) of a side x side picture. */
	private static void stroke(View v, int side, float x0, float y0, float x1, float y1) {
		// Fit-and-centre scale: the smaller ratio keeps the whole picture inside the view. For
		// example, a 400x600 view with side 100 gives scale 4 and offY (600 - 400) / 2 = 100.
		float scale = Math.min((float) v.getWidth() / side, (float) v.getHeight() / side);
		float offX = (v.getWidth() - side * scale) / 2, offY = (v.getHeight() - side * scale) / 2;
		// Down, one move and up at times 0, 1 and 2 make a single straight segment from the first
		// point to the second.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, offX + x0 * scale, offY + y0 * scale, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, offX + x1 * scale, offY + y1 * scale, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, offX + x1 * scale, offY + y1 * scale, 0));
	}

	/** A tap in a frame of its own (the bound buttons drop a second tap within one frame). */
	private static void tap(View v) {
		v.performClick();
		// Running the main looper's posted work ends the frame, so the next tap is accepted.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void mosaicsThePictureGivenAsBytesAndHandsItToTheEditor() {
		Intent none = new Intent(RuntimeEnvironment.getApplication(), WipeActivity.class);
		// Without the imageByte extra the activity toasts and finishes while it is being created.
		assertTrue(Robolectric.buildActivity(WipeActivity.class, none).setup().get().isFinishing());
		assertEquals("未获取到原始图片，请退出客户端重试!", ShadowToast.getTextOfLatestToast());

		Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 100; x++) {
				// A one-pixel checkerboard makes every mosaic block differ from the original
				// pixels it covers.
				source.setPixel(x, y, (x + y) % 2 == 0 ? Color.WHITE : Color.BLACK);
			}
		}
		// The expected mosaic of the whole picture; the checks below only compare pixels that the
		// stroke covered.
		Bitmap blur = MosaicUtil.getBlur(source, 1, 36, 0, 0, 0, 0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.PNG, 100, png);
		// PNG is lossless, so the activity decodes exactly the source pixels.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WipeActivity.class)
				.putExtra("imageByte", png.toByteArray());
		WipeActivity a = Robolectric.buildActivity(WipeActivity.class, start).setup().get();
		View dmv = a.findViewById(R.id.dmv);

		a.findViewById(R.id.rb_30).performClick();
		// A mosaic stroke along row 50 from x 20 to x 80, at the 30-pixel brush width selected
		// just above.
		stroke(dmv, 100, 20, 50, 80, 50);
		Button erase = (Button) a.findViewById(R.id.btnErase);
		tap(erase);
		// The button's label switches to 修复, which shows that eraser mode is on.
		assertEquals("修复", erase.getText().toString());
		// An eraser stroke down column 50 that crosses the mosaic band at (50,50).
		stroke(dmv, 100, 50, 20, 50, 80);
		// Undo removes the most recent stroke, the eraser's, so the band should be whole again.
		tap(a.findViewById(R.id.btnPrevious));
		tap(a.findViewById(R.id.btnOk));

		// 30 view pixels wide, about 9 picture pixels here: the mosaic stroke stays, the eraser's is undone
		Bitmap result = GlobalConstants.localBitmap;
		// r is the brush's half-width (15 view pixels) in picture pixels; at 3.3 view pixels per
		// picture pixel, r = 15 / 3.3 ≈ 4.5.
		float r = 15 / Math.min(dmv.getWidth() / 100f, dmv.getHeight() / 100f);
		assertEquals(blur.getPixel(50, 50), result.getPixel(50, 50));
		// Just inside the band's lower edge the mosaic is present.
		assertEquals(blur.getPixel(25, 50 + (int) r - 1), result.getPixel(25, 50 + (int) r - 1));
		// Two pixels past that edge lies outside the band, and the pixel is the original; the gap
		// allows for rounding at the brush edge.
		assertEquals(source.getPixel(25, 50 + (int) r + 2), result.getPixel(25, 50 + (int) r + 2));
		// (50,30) was covered only by the undone eraser stroke, so it keeps the original pixel.
		assertEquals(source.getPixel(50, 30), result.getPixel(50, 30));
		Intent editor = shadowOf(a).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("ismakedone", false));
		assertTrue(a.isFinishing());
	}
}
