/*
 * Runs the doodle screen on a drawable chosen by resource id. The picture is scaled to a square
 * that fills the drawing area. Strokes drawn at the seek bar's width are recorded on a canvas;
 * undo removes the last one and clear removes all. Confirm hands a bitmap of the area to the
 * editor through GlobalConstants.localBitmap and finishes.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class MakeFaceActivityTest {

	/**
	 * Draws one horizontal stroke at y 100 from x 60 to 230 as a down, a single move and an up,
	 * which records one path.
	 */
	private static void stroke(MakeFaceActivity a) {
		a.picView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 100, 0));
		a.picView.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 230, 100, 0));
		a.picView.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 230, 100, 0));
	}

	/** The strokes the brush layer draws now (the canvas keeps a record of them). */
	private static ShadowLegacyCanvas strokes(MakeFaceActivity a) {
		// A fresh bitmap-backed canvas is used on each call, so its history holds only the paths
		// drawn in this pass.
		Canvas canvas = new Canvas(Bitmap.createBitmap(a.picView.getWidth(), a.picView.getHeight(), Bitmap.Config.ARGB_8888));
		a.picView.draw(canvas);
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	@Test
	public void drawsAtTheBarsWidthUndoesClearsAndHandsTheResultToTheEditor() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MakeFaceActivity.class)
				.putExtra("picId", R.drawable.common1);
		MakeFaceActivity a = Robolectric.buildActivity(MakeFaceActivity.class, start).setup().get();
		// the square picture, scaled to the screen's width less 30dp, is the drawing area's background
		int side = a.getResources().getDisplayMetrics().widthPixels - 30;
		assertEquals(side, ((BitmapDrawable) a.make_face_cotent.getBackground()).getBitmap().getHeight());
		assertEquals(side, a.make_face_cotent.getWidth());
		assertEquals(side, a.picView.getHeight());

		((SeekBar) a.findViewById(R.id.make_face_seekbar)).setProgress(30);
		stroke(a);
		assertEquals(1, strokes(a).getPathPaintHistoryCount());
		// Undo after a single stroke leaves nothing drawn.
		a.findViewById(R.id.make_face_back_oper).performClick();
		assertEquals(0, strokes(a).getPathPaintHistoryCount());
		stroke(a);
		stroke(a);
		// Clear after two strokes leaves zero paths, where undo would have left one.
		a.findViewById(R.id.make_face_cancel).performClick();
		assertEquals(0, strokes(a).getPathPaintHistoryCount());
		stroke(a);
		ShadowLegacyCanvas drawn = strokes(a);
		assertEquals(1, drawn.getPathPaintHistoryCount());
		// The recorded paint carries the seek bar's progress of 30 as its stroke width.
		assertEquals(30f, drawn.getDrawnPathPaint(0).getStrokeWidth(), 0f);

		a.findViewById(R.id.make_face_confirm).performClick();
		// The handed-over bitmap is side by side pixels, the size of the drawing area.
		assertEquals(side, GlobalConstants.localBitmap.getWidth());
		assertEquals(side, GlobalConstants.localBitmap.getHeight());
		Intent editor = shadowOf(a).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("ismakedone", false));
		assertTrue(a.isFinishing());
	}
}
