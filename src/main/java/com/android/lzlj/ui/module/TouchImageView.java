/*
 * Keeps one Matrix that fit resets to centre the picture, that the pinch listener scales and that
 * one-finger drags translate. Each change is pushed with setImageMatrix. A new picture or a new
 * view size calls fit again, which drops any zoom or pan.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片。换图时图片先居中放满控件。
 */
public class TouchImageView extends ImageView {

	private Matrix mMatrix;
	private ScaleGestureDetector mScaleDetector;
	private float mLastX, mLastY;
	/** Set while one finger drags; cleared when fingers come or go, so the next move starts afresh. */
	private boolean mDragging;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Scaling about the focus point keeps the spot between the fingers where
						// it is; a factor of 1.1 grows the picture by 10% around it.
						mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(mMatrix);
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable drawable = getDrawable();
		// the matrix is null while ImageView's constructor sets the layout's picture
		if (mMatrix == null || drawable == null || getWidth() == 0) {
			// A zero width means no layout yet; onSizeChanged calls fit again once the size is
			// known.
			return;
		}
		// CENTER keeps the aspect ratio: a 1000x500 picture in a 500x500 view is scaled by 0.5 to
		// 500x250 and moved down 125 pixels.
		mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// Any event with more than one finger, including the one where a finger lifts, ends the
		// drag. The next one-finger move then only sets a new anchor, so the picture does not
		// jump.
		if (event.getPointerCount() != 1 || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			mDragging = false;
		} else if (action == MotionEvent.ACTION_MOVE && mDragging) {
			mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
			setImageMatrix(mMatrix);
			mLastX = event.getX();
			mLastY = event.getY();
		} else {
			mDragging = true;
			mLastX = event.getX();
			mLastY = event.getY();
		}
		return true;
	}
}
