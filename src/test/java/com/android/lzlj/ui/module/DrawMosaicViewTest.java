/*
 * Sets a 100x100 one-pixel checkerboard as a DrawMosaicView's background and a blur of it from
 * MosaicUtil as its mosaic layer, with a 10-pixel brush. stroke sends one down-move-up gesture,
 * and assertShows compares a pixel of the view's result bitmap with the same pixel of a given
 * layer, so each test reads which layer a stroke leaves showing.
 */
package com.android.lzlj.ui.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.android.lzlj.util.MosaicUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wipe screens' brush: what a stroke does to the picture's pixels, and undo. */
@RunWith(RobolectricTestRunner.class)
public class DrawMosaicViewTest {

	private Bitmap source, blur;
	private DrawMosaicView dmv;

	@Before
	public void setUp() {
		// A 1-pixel checkerboard: every pixel differs from the grey of its mosaic cell.
		source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 100; x++) {
				source.setPixel(x, y, (x + y) % 2 == 0 ? Color.WHITE : Color.BLACK);
			}
		}
		// Set up as WipeActivity and MakeWipeActivity do; the view shows the picture at 1:1.
		blur = MosaicUtil.getBlur(source, 1, 36, 0, 0, 0, 0);
		dmv = new DrawMosaicView(RuntimeEnvironment.getApplication(), null);
		dmv.layout(0, 0, 100, 100);
		dmv.setMosaicBackgroundResource(source);
		dmv.setMosaicResource(blur);
		dmv.setMosaicBrushWidth(10);
	}

	/**
	 * A single move straight to the end point makes each stroke one straight segment.
	 */
	private void stroke(float x0, float y0, float x1, float y1) {
		dmv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		dmv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		dmv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private void assertShows(Bitmap layer, int x, int y) {
		assertEquals("pixel " + x + "," + y, layer.getPixel(x, y), dmv.getMosaicBitmap().getPixel(x, y));
	}

	@Test
	public void mosaicStrokeShowsTheBlurredLayerUnderTheBrushOnly() {
		// At the centre the two layers differ; otherwise the checks below could not tell them
		// apart.
		assertNotEquals(source.getPixel(50, 50), blur.getPixel(50, 50));
		// With width 10 the band around y=50 covers about five pixels each side, so (20,54) and
		// (80,46) fall inside and (50,56), (10,50) and (90,50) outside.
		stroke(20, 50, 80, 50);
		assertShows(blur, 50, 50);
		assertShows(blur, 20, 54);
		assertShows(blur, 80, 46);
		assertShows(source, 50, 56);
		assertShows(source, 10, 50);
		assertShows(source, 90, 50);
	}

	@Test
	public void eraserPaintsTheOriginalBackAndPreviousTakesTheLastStrokeOff() {
		stroke(20, 50, 80, 50);
		dmv.setMosaicType(MosaicUtil.MosaicType.ERASER);
		// The vertical eraser stroke crosses the mosaic band at (50,50) but misses (30,50).
		stroke(50, 30, 50, 70);
		assertShows(source, 50, 50);
		assertShows(blur, 30, 50);

		// Each previous() removes the newest stroke: first the eraser, so (50,50) is blurred
		// again, then the mosaic stroke.
		dmv.previous();
		assertShows(blur, 50, 50);
		assertShows(source, 50, 65);

		dmv.previous();
		assertShows(source, 30, 50);
	}
}
