/*
 * Draws the text with its baseline at the centre point and a frame around the measured text plus
 * padding; frame recomputes both on every draw and touch. frame places the centre lazily, the
 * first time the container (or this view) has a width, and after that only drags move it. Touches
 * that start outside the frame, or while the caption is not editable, are declined so views
 * underneath can receive them.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;

/**
 * A caption on the editor's picture: one line of text in a frame, which one finger drags. It
 * covers the whole container and starts in its middle. setVisible(true, ...) hides the frame
 * (for screenshots); a touch on the caption shows it again and makes it the editor's current caption.
 */
public class MakeBorderTextTouchView extends View {

	private String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float padding;
	/**
	 * placed stays false until a non-zero width is seen, so until layout the centre is computed
	 * again on every call.
	 */
	private boolean editable = true, hideFrame, dragging, placed;
	private MyLayoutView viewGroup;
	private MakePicEditorActivity activity;
	private final int label;
	/** The centre of the caption on the view. */
	private float cx, cy;
	private float lastX, lastY;

	public MakeBorderTextTouchView(Context context, int label) {
		super(context);
		this.label = label;
		float density = getResources().getDisplayMetrics().density;
		padding = 8 * density;
		// 24 sp, so the size follows the user's font scale.
		textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
		framePaint.setColor(Color.YELLOW);
	}

	/** The container (the caption starts in its middle) and the editor told which caption was touched. */
	public void setViewGroup(MyLayoutView viewGroup, MakePicEditorActivity activity) {
		this.viewGroup = viewGroup;
		this.activity = activity;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	/** true hides the frame of view, false shows it. */
	public void setVisible(boolean hide, MakeBorderTextTouchView view) {
		view.hideFrame = hide;
		view.invalidate();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setFrameColor(int color) {
		framePaint.setColor(color);
		invalidate();
	}

	private RectF frame() {
		if (!placed) {
			View v = viewGroup != null ? viewGroup : this;
			cx = v.getWidth() / 2f;
			cy = v.getHeight() / 2f;
			placed = v.getWidth() > 0;
		}
		// Half the frame width; the text is drawn centred on cx. The top and bottom come from the
		// font's ascent, which is negative, and its descent around the baseline at cy, each
		// widened by padding.
		float half = textPaint.measureText(text) / 2 + padding;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		return new RectF(cx - half, cy + fm.ascent - padding, cx + half, cy + fm.descent + padding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF f = frame();
		canvas.drawText(text, cx, cy, textPaint);
		if (!hideFrame) {
			canvas.drawRect(f, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Declining the down event means this view gets no more events from the gesture.
			dragging = editable && frame().contains(x, y);
			if (!dragging) {
				return false;
			}
			hideFrame = false;
			// the colour buttons and the text field act on this caption from now on
			activity.setLabelTextPosition(label);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The caption follows the finger by the distance moved since the last event.
				cx += x - lastX;
				cy += y - lastY;
			}
			break;
		}
		// Stored after every accepted event, so the first move is measured from the down position.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}
}
