/*
 * Records each finger stroke as a Path with its own Paint while editing is on, and redraws them
 * all in the order they were made. undo drops the newest pair.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over the picture that the finger draws on while it is editable; undo()
 * takes the last stroke off.
 */
public class ScrawlView extends View {

	/** The pen colour of every ScrawlView; a stroke keeps the colour it was begun with. */
	public static int color = Color.RED;

	/**
	 * paths and paints run in step: the stroke at index i is drawn with the paint at index i, so
	 * both lists always grow and shrink together.
	 */
	private final List<Path> paths = new ArrayList<Path>();
	private final List<Paint> paints = new ArrayList<Paint>();
	private boolean isEditable = false;

	public ScrawlView(Context context, int width, int height) {
		super(context);
	}

	protected ScrawlView(Context context) {
		super(context);
	}

	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void undo() {
		if (!paths.isEmpty()) {
			paths.remove(paths.size() - 1);
			paints.remove(paints.size() - 1);
			invalidate();
		}
	}

	/** The colour of a stroke that begins at x, y. */
	protected int penColor(float x, float y) {
		// Subclasses may choose a colour by position; here every stroke gets the shared static
		// colour.
		return color;
	}

	protected float penWidth() {
		// Five density-independent pixels, so on a screen of density 2 the stroke is 10 pixels
		// wide.
		return 5 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEditable) {
			// Returning false lets touches fall through to whatever lies beneath while editing is
			// off.
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setColor(penColor(x, y));
			paint.setStrokeWidth(penWidth());
			Path path = new Path();
			path.moveTo(x, y);
			// A tap leaves a dot.
			path.lineTo(x, y);
			paths.add(path);
			paints.add(paint);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no stroke begun draws nothing; otherwise it extends the newest stroke.
			if (!paths.isEmpty()) {
				paths.get(paths.size() - 1).lineTo(x, y);
			}
			break;
		}
		invalidate();
		// Claiming the down event is what brings this view the gesture's later moves.
		return true;
	}
}
