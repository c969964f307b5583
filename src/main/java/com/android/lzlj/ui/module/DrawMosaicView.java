/*
 * Keeps three pixel arrays the size of the picture (the original, the mosaic layer and the
 * result), and the shown Bitmap mirrors the result. Each touch adds a point to the current Stroke
 * and paints only the new segment into result and shown. Undo and new images rebuild result from
 * origin by replaying the strokes that are kept. Touch points become picture pixels through the
 * same scale and offset that onDraw uses, so fit runs before either. setMosaicBackgroundResource
 * must come before setMosaicResource, which relies on its width, height and shown bitmap.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.lzlj.util.MosaicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The wipe screens' picture: the finger paints the mosaic layer over the original (MOSAIC) or
 * paints the original back (ERASER). The picture is shown fitted into the view and centred.
 */
public class DrawMosaicView extends View {

	/**
	 * Row-major ARGB pixels, indexed y * bw + x.
	 */
	private int[] origin;
	private int[] mosaic;
	private int[] result;
	private int bw, bh;
	private Bitmap shown;
	private int brushWidth = 10;
	private MosaicUtil.MosaicType mosaicType = MosaicUtil.MosaicType.MOSAIC;
	private final List<Stroke> strokes = new ArrayList<Stroke>();
	private float scale = 1, offX, offY;

	/** One finger stroke: its mode, its width in picture pixels and its points (x, y, x, y, ...). */
	private static class Stroke {
		MosaicUtil.MosaicType type;
		float radius;
		/**
		 * Doubled by add when full; size counts floats, so a stroke of n points has size 2n.
		 */
		float[] points = new float[32];
		int size;
	}

	public DrawMosaicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The untouched picture; strokes made so far are dropped. */
	public void setMosaicBackgroundResource(Bitmap bitmap) {
		bw = bitmap.getWidth();
		bh = bitmap.getHeight();
		origin = new int[bw * bh];
		bitmap.getPixels(origin, 0, bw, 0, 0, bw, bh);
		shown = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		replay(0);
	}

	/** The mosaic layer, the same size as the picture; strokes made so far are dropped. */
	public void setMosaicResource(Bitmap bitmap) {
		// Reads only the top-left bw by bh pixels, so the bitmap must be at least that large.
		mosaic = new int[bw * bh];
		bitmap.getPixels(mosaic, 0, bw, 0, 0, bw, bh);
		replay(0);
	}

	public void setMosaicBrushWidth(int width) {
		brushWidth = width;
	}

	public MosaicUtil.MosaicType getMosaicType() {
		return mosaicType;
	}

	public void setMosaicType(MosaicUtil.MosaicType type) {
		mosaicType = type;
	}

	/** The picture with every stroke, at the picture's size. */
	public Bitmap getMosaicBitmap() {
		// Builds a new bitmap from result on each call, so strokes made later don't change it.
		return Bitmap.createBitmap(result, bw, bh, Bitmap.Config.ARGB_8888);
	}

	/** Takes the last stroke off. */
	public void previous() {
		if (!strokes.isEmpty()) {
			replay(strokes.size() - 1);
		}
	}

	/** Keeps the first keep strokes, starts again from the original and paints them. */
	private void replay(int keep) {
		while (strokes.size() > keep) {
			strokes.remove(strokes.size() - 1);
		}
		// Starting from a copy of origin makes the replay independent of whatever was painted
		// before.
		result = origin.clone();
		for (Stroke s : strokes) {
			for (int i = 0; i < s.size; i += 2) {
				// The first point of a stroke is painted as a segment from itself to itself, which
				// gives a round dot; each later point is joined to the point before it.
				paint(s, Math.max(0, i - 2), i);
			}
		}
		shown.setPixels(result, 0, bw, 0, 0, bw, bh);
		invalidate();
	}

	/** Paints the segment between the points at indexes a and b of s. */
	private void paint(Stroke s, int a, int b) {
		// ERASER strokes copy from origin and restore the picture; MOSAIC strokes paint nothing
		// until a mosaic layer is set.
		int[] src = s.type == MosaicUtil.MosaicType.MOSAIC ? mosaic : origin;
		if (src == null) {
			return;
		}
		float x0 = s.points[a], y0 = s.points[a + 1], x1 = s.points[b], y1 = s.points[b + 1];
		float r = s.radius, dx = x1 - x0, dy = y1 - y0, len2 = dx * dx + dy * dy;
		// The segment's box widened by r and clamped to the picture. A stroke entirely off the
		// picture leaves left > right or top > bottom, so the loops and the copy below do nothing.
		int left = Math.max(0, (int) Math.floor(Math.min(x0, x1) - r));
		int top = Math.max(0, (int) Math.floor(Math.min(y0, y1) - r));
		int right = Math.min(bw - 1, (int) Math.ceil(Math.max(x0, x1) + r));
		int bottom = Math.min(bh - 1, (int) Math.ceil(Math.max(y0, y1) + r));
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				// t is the pixel's projection onto the segment, clamped to 0..1 so it gives the
				// nearest point of the segment; a pixel within r of that point is painted, which
				// makes a capsule shape. Example: segment (0,0)-(10,0), r 3, pixel (12,2): t
				// clamps to 1, the squared distance is 4+4=8 ≤ 9, so the pixel is painted.
				float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - x0) * dx + (y - y0) * dy) / len2));
				float px = x0 + t * dx - x, py = y0 + t * dy - y;
				if (px * px + py * py <= r * r) {
					result[y * bw + x] = src[y * bw + x];
				}
			}
		}
		if (left <= right && top <= bottom) {
			// Copies only the changed box to shown, starting at that box's offset in result.
			shown.setPixels(result, top * bw + left, bw, left, top, right - left + 1, bottom - top + 1);
		}
	}

	/** Fits the picture into the view, centred. */
	private void fit() {
		if (getWidth() > 0 && getHeight() > 0) {
			// Example: a 540 by 540 picture in a 1080 by 1920 view gives scale 2, offX 0 and offY
			// 420.
			scale = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
			offX = (getWidth() - bw * scale) / 2;
			offY = (getHeight() - bh * scale) / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shown != null) {
			fit();
			canvas.drawBitmap(shown, null, new RectF(offX, offY, offX + bw * scale, offY + bh * scale), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (origin == null) {
			return false;
		}
		fit();
		// The touch point in picture pixels, the inverse of the mapping onDraw uses.
		float x = (event.getX() - offX) / scale, y = (event.getY() - offY) / scale;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Stroke s = new Stroke();
			s.type = mosaicType;
			// brushWidth is in view pixels, so it is divided by scale: width 10 at scale 0.5 gives
			// a radius of 10 picture pixels.
			s.radius = brushWidth / 2f / scale;
			strokes.add(s);
			add(s, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves go to the last stroke; lifting the finger needs no handling because the stroke
			// is already painted.
			if (!strokes.isEmpty()) {
				add(strokes.get(strokes.size() - 1), x, y);
			}
			break;
		}
		return true;
	}

	private void add(Stroke s, float x, float y) {
		if (s.size == s.points.length) {
			float[] more = new float[s.size * 2];
			System.arraycopy(s.points, 0, more, 0, s.size);
			s.points = more;
		}
		s.points[s.size++] = x;
		s.points[s.size++] = y;
		// Joins the new point to the previous one; for a stroke's first point both indexes are 0.
		paint(s, Math.max(0, s.size - 4), s.size - 2);
		invalidate();
	}
}
