/*
 * Extends ScrawlView by overriding penColor and penWidth, so colour comes from the container's
 * background bitmap and width from srokeWidth. onTouchEvent records the last handled touch point,
 * and onDraw draws a white ring there on top of the strokes. When the background is not a bitmap
 * or the container has no size yet, the inherited color is used.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The face-drawing brush: a layer over the container whose background is the picture. Each stroke
 * takes the picture's colour where it begins and is srokeWidth wide; a ball under the finger shows
 * the brush until clearHandball() hides it.
 */
public class ColorPickerFaceView extends ScrawlView {

	public int srokeWidth = 10;

	private ViewGroup viewGroup;
	private boolean showBall = false;
	private float ballX, ballY;
	private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorPickerFaceView(Context context, ViewGroup viewGroup) {
		super(context);
		this.viewGroup = viewGroup;
		ballPaint.setStyle(Paint.Style.STROKE);
		ballPaint.setStrokeWidth(2);
	}

	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	/** Hides the ball, so that a screenshot shows only the strokes. */
	public void clearHandball() {
		showBall = false;
		invalidate();
	}

	/** The colour of the container's picture at x, y (this layer covers the container). */
	@Override
	protected int penColor(float x, float y) {
		Drawable bg = viewGroup.getBackground();
		if (bg instanceof BitmapDrawable && viewGroup.getWidth() > 0 && viewGroup.getHeight() > 0) {
			Bitmap b = ((BitmapDrawable) bg).getBitmap();
			// Touch coordinates are scaled from container size to bitmap size; for example, with a
			// 540 px wide container over a 1080 px bitmap, x = 100 reads pixel column 200.
			int px = (int) (x * b.getWidth() / viewGroup.getWidth());
			int py = (int) (y * b.getHeight() / viewGroup.getHeight());
			// A point outside the picture, such as a negative x from a drag past the edge, falls
			// back to color.
			if (px >= 0 && py >= 0 && px < b.getWidth() && py < b.getHeight()) {
				return b.getPixel(px, py);
			}
		}
		return color;
	}

	@Override
	protected float penWidth() {
		return srokeWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (handled) {
			showBall = true;
			ballX = event.getX();
			ballY = event.getY();
		}
		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBall) {
			ballPaint.setColor(Color.WHITE);
			// The ring's radius is half the stroke width plus 2, e.g. 7 px for the default 10, so
			// it sits just outside the line being drawn.
			canvas.drawCircle(ballX, ballY, srokeWidth / 2f + 2, ballPaint);
		}
	}
}
