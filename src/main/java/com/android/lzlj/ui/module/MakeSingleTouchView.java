/*
 * The sticker's placement is one Matrix from image pixels to view pixels: dragging posts
 * translations, the handle posts a scale and a rotation about the mapped image centre, and corners
 * maps the image corners for the frame, the handle and hit testing. Every change goes through
 * changed. When fusion is on and both a destination bitmap and a container are set, changed
 * redraws the destination and the sticker into a container-sized background, and onDraw then
 * leaves the sticker out. setViewGroup, setDestBitmap, setFusion and setFirst must come before
 * setImageBitamp, or the first placement and print won't use them.
 */
package com.android.lzlj.ui.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker on the editor's picture. It covers the whole container; one finger drags the sticker
 * to move it, or drags the handle at its lower right corner to turn and scale it about its centre.
 * With fusion on, the sticker is not drawn by this view but printed onto the destination bitmap
 * (the picture as it was when the sticker was chosen), which becomes the container's background;
 * so it stays in the picture when this view is removed. The frame and handle are drawn unless
 * setVisible(true, ...) hides them (for screenshots); a touch on the sticker shows them again.
 */
public class MakeSingleTouchView extends View {

	public boolean isadd = false;

	/**
	 * NONE between gestures, MOVE while dragging the sticker, TURN while scaling and turning it.
	 */
	private static final int NONE = 0, MOVE = 1, TURN = 2;

	private Bitmap image, dest, fused;
	private final Matrix matrix = new Matrix();
	/**
	 * editable starts false, so touches are ignored until setEditable(true) is called.
	 */
	private boolean editable, first, fusion, hideFrame;
	private ViewGroup viewGroup;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;
	private int mode = NONE;
	private float lastX, lastY;

	public MakeSingleTouchView(Context context, int label) {
		super(context);
		handleRadius = 12 * getResources().getDisplayMetrics().density;
		framePaint.setColor(Color.YELLOW);
		framePaint.setStrokeWidth(2);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	/** The destination bitmap comes with setDestBitmap, so the activity is not needed. */
	public void setViewActivity(Activity activity) {
	}

	/** When true, the sticker is put in the middle of the container when its image is set. */
	public void setFirst(boolean first) {
		this.first = first;
	}

	public void setFusion(boolean fusion) {
		this.fusion = fusion;
	}

	/** true hides the frame and handle of view, false shows them. */
	public void setVisible(boolean hide, MakeSingleTouchView view) {
		view.hideFrame = hide;
		view.invalidate();
	}

	public void setDestBitmap(Bitmap dest) {
		this.dest = dest;
	}

	public void setImageBitamp(Bitmap bitmap) {
		image = bitmap;
		matrix.reset();
		// Fits the sticker into half the container, never above its own size, and centres it.
		// Example: an 800 by 400 image in a 1000 by 800 container gets s = min(1, 0.625, 1) =
		// 0.625 and is moved to (250, 275).
		if (first && viewGroup != null && viewGroup.getWidth() > 0 && viewGroup.getHeight() > 0) {
			float w = viewGroup.getWidth(), h = viewGroup.getHeight();
			float s = Math.min(1, Math.min(w / 2 / image.getWidth(), h / 2 / image.getHeight()));
			matrix.postScale(s, s);
			matrix.postTranslate((w - image.getWidth() * s) / 2, (h - image.getHeight() * s) / 2);
		}
		changed();
	}

	public void setFrameColor(int color) {
		framePaint.setColor(color);
		invalidate();
	}

	/** Prints the sticker onto the destination bitmap as the container's background (fusion). */
	private void changed() {
		if (fusion && dest != null && viewGroup != null) {
			// Uses the destination's size while the container has not been laid out yet.
			int w = viewGroup.getWidth() > 0 ? viewGroup.getWidth() : dest.getWidth();
			int h = viewGroup.getHeight() > 0 ? viewGroup.getHeight() : dest.getHeight();
			// The bitmap is reused while the size stays the same; a new one is made and set as the
			// background only when the size changes.
			if (fused == null || fused.getWidth() != w || fused.getHeight() != h) {
				fused = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				viewGroup.setBackground(new BitmapDrawable(getResources(), fused));
			}
			Canvas canvas = new Canvas(fused);
			// The destination is stretched over the whole bitmap, then the sticker is drawn
			// through the matrix in the same view coordinates.
			canvas.drawBitmap(dest, null, new Rect(0, 0, w, h), null);
			canvas.drawBitmap(image, matrix, null);
			viewGroup.invalidate();
		}
		invalidate();
	}

	/** The corners of the sticker on the view: upper left, upper right, lower right, lower left. */
	private float[] corners() {
		float w = image.getWidth(), h = image.getHeight();
		float[] pts = { 0, 0, w, 0, w, h, 0, h };
		matrix.mapPoints(pts);
		return pts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null) {
			return;
		}
		if (!fusion || dest == null) {
			canvas.drawBitmap(image, matrix, null);
		}
		if (!hideFrame) {
			float[] c = corners();
			// (i + 2) % 8 wraps the last side back to the upper left corner.
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
			}
			canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editable || image == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] c = corners();
			float[] p = { x, y };
			Matrix inverse = new Matrix();
			matrix.invert(inverse);
			// The touch mapped back to image pixels, so the inside test holds for a turned or
			// scaled sticker.
			inverse.mapPoints(p);
			// The handle is tested first: a touch within 1.5 handle radii of the lower right
			// corner turns the sticker even when it also lies on the sticker.
			if (Math.hypot(x - c[4], y - c[5]) <= handleRadius * 1.5f) {
				mode = TURN;
			} else if (p[0] >= 0 && p[1] >= 0 && p[0] <= image.getWidth() && p[1] <= image.getHeight()) {
				mode = MOVE;
			} else {
				return false;
			}
			hideFrame = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MOVE) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == TURN) {
				float[] m = { image.getWidth() / 2f, image.getHeight() / 2f };
				matrix.mapPoints(m);
				// The finger's previous and current distances from the sticker's centre; a zero
				// distance is skipped, since it would divide by zero or give no angle.
				double d0 = Math.hypot(lastX - m[0], lastY - m[1]), d1 = Math.hypot(x - m[0], y - m[1]);
				if (d0 > 0 && d1 > 0) {
					// Example: a finger moving from 100 to 150 px from the centre scales the
					// sticker by 1.5; turn is the change in the finger's angle about the centre,
					// in degrees.
					float s = (float) (d1 / d0);
					float turn = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0])
							- Math.atan2(lastY - m[1], lastX - m[0]));
					matrix.postScale(s, s, m[0], m[1]);
					matrix.postRotate(turn, m[0], m[1]);
				}
			}
			// Runs on every move so the fused background follows the sticker.
			changed();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}
}
