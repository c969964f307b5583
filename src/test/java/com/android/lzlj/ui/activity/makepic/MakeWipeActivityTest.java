/*
 * Tests MakeWipeActivity, the mosaic step. It gets its picture as a file path in "imagePath" and
 * paints a mosaic or erases it with the finger. OK leaves the result in
 * GlobalConstants.localBitmap and opens MakePicEditorActivity with ismakedone. setUp saves a
 * 160x100 checkerboard and builds the activity, then derives the fit-and-centre mapping from
 * picture points to view touches. The helpers turn picture points into strokes, keep button clicks
 * apart, and count changed pixels along a column. Tests cover brush width from the radio buttons
 * or the text field, the eraser and undo, OK, and a start without a picture.
 */
package com.android.lzlj.ui.activity.makepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.module.DrawMosaicView;
import com.android.lzlj.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mosaic step, as MakeFragment opens it: brush widths, eraser, undo, and OK to the editor. */
@RunWith(RobolectricTestRunner.class)
public class MakeWipeActivityTest {

	private Bitmap source;
	private MakeWipeActivity activity;
	private DrawMosaicView dmv;
	/**
	 * Computed in setUp after layout: the view pixels per picture pixel and the margins of the
	 * centred picture.
	 */
	private float scale, offX, offY;

	@Before
	public void setUp() {
		// A 1-pixel checkerboard: every mosaic pixel differs from the original one.
		source = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 160; x++) {
				source.setPixel(x, y, (x + y) % 2 == 0 ? Color.WHITE : Color.BLACK);
			}
		}
		// Saving to a file lets the picture be passed by path.
		String path = new FileUtils(RuntimeEnvironment.getApplication()).saveBitmap(source, "wipe.png");
		activity = Robolectric.buildActivity(MakeWipeActivity.class, new Intent().putExtra("imagePath", path)).setup().get();
		dmv = (DrawMosaicView) activity.findViewById(R.id.dmv);
		// the view shows the picture fitted and centred
		scale = Math.min(dmv.getWidth() / 160f, dmv.getHeight() / 100f);
		offX = (dmv.getWidth() - 160 * scale) / 2;
		offY = (dmv.getHeight() - 100 * scale) / 2;
	}

	/** A finger stroke between two points of the picture. */
	private void stroke(float x0, float y0, float x1, float y1) {
		dmv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, offX + x0 * scale, offY + y0 * scale, 0));
		dmv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, offX + x1 * scale, offY + y1 * scale, 0));
		dmv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, offX + x1 * scale, offY + y1 * scale, 0));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper(); // ButterKnife takes the next click only after this
	}

	/** How many pixels of column x between rows from and to the mosaic covers. */
	private int painted(Bitmap result, int x, int from, int to) {
		// On the checkerboard, every covered pixel differs from the source, so the count equals
		// the band's thickness in that column.
		int n = 0;
		for (int y = from; y < to; y++) {
			n += result.getPixel(x, y) != source.getPixel(x, y) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theFingerPaintsTheMosaicAtTheWidthOfTheRadioButtonsOrTheField() {
		click(R.id.rb_30);
		stroke(20, 25, 140, 25);
		((EditText) activity.findViewById(R.id.etWidth)).setText("4");
		stroke(20, 75, 140, 75);
		Bitmap result = dmv.getMosaicBitmap();
		// Brush widths are in view pixels, so the band is width / scale picture pixels thick; at
		// scale 3, 30 pixels gives 10 rows, with 2 allowed for edge rounding.
		assertEquals(30 / scale, painted(result, 80, 0, 50), 2);
		assertEquals(4 / scale, painted(result, 80, 50, 100), 2);
		// Column 10 lies left of where both strokes begin at x 20, so it has no mosaic.
		assertEquals(0, painted(result, 10, 0, 100));
	}

	@Test
	public void theEraserPaintsTheOriginalBackUndoTakesItOffAndOkHandsTheResultToTheEditor() {
		// A mosaic stroke along row 50 at the default brush width.
		stroke(20, 50, 140, 50);
		click(R.id.btnErase);
		assertEquals("修复", ((Button) activity.findViewById(R.id.btnErase)).getText().toString());
		stroke(80, 20, 80, 80);
		// Where the eraser crossed the band, the original pixel is back.
		assertEquals(source.getPixel(80, 50), dmv.getMosaicBitmap().getPixel(80, 50));
		// Away from the eraser the band is still mosaic.
		assertNotEquals(source.getPixel(40, 50), dmv.getMosaicBitmap().getPixel(40, 50));

		click(R.id.btnPrevious);
		click(R.id.btnOk);
		// After undo and OK the crossing is mosaic again in the result handed to the editor.
		assertNotEquals(source.getPixel(80, 50), GlobalConstants.localBitmap.getPixel(80, 50));
		// (80,20) lay only under the undone eraser stroke and keeps the original pixel.
		assertEquals(source.getPixel(80, 20), GlobalConstants.localBitmap.getPixel(80, 20));
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("ismakedone", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAPictureTheStepSaysSoAndCloses() {
		// No imagePath extra, so the step has no picture to show.
		MakeWipeActivity empty = Robolectric.buildActivity(MakeWipeActivity.class, new Intent()).setup().get();
		assertEquals("未获取到原始图片，请退出客户端重试!", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}
}
