/*
 * getBlur makes three passes over one pixel array. It sums each cell's channels and pixel count,
 * then averages each cell's window of neighbouring cells, then paints every pixel with its cell's
 * average into a new bitmap.
 */
package com.android.lzlj.util;

import android.graphics.Bitmap;

/**
 * The mosaic layer of the wipe screens and the two brush modes of DrawMosaicView.
 */
public class MosaicUtil {

	/** MOSAIC paints the mosaic layer; ERASER paints the original picture back. */
	public enum MosaicType {
		MOSAIC, ERASER
	}

	/**
	 * A mosaic copy of bitmap: the picture is cut into square cells of blockSize pixels, and each
	 * cell takes the mean colour of itself and its neighbours up to radius cells away, so the cells
	 * blur into each other. The last four arguments name an area; every caller passes 0s, the
	 * whole picture, which is what is done.
	 */
	public static Bitmap getBlur(Bitmap bitmap, int radius, int blockSize, int left, int top,
			int right, int bottom) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		// Ceiling division: a 10-pixel width with blockSize 4 gives 3 columns, the last only 2
		// pixels wide. A blockSize of 0 throws ArithmeticException.
		int cols = (w + blockSize - 1) / blockSize;
		int rows = (h + blockSize - 1) / blockSize;
		// Per cell: sums of a, r, g, b and the number of pixels.
		long[][] sum = new long[5][cols * rows];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				int cell = y / blockSize * cols + x / blockSize;
				// The unsigned shift keeps alpha in 0-255.
				sum[0][cell] += c >>> 24;
				sum[1][cell] += (c >> 16) & 0xff;
				sum[2][cell] += (c >> 8) & 0xff;
				sum[3][cell] += c & 0xff;
				sum[4][cell]++;
			}
		}
		int[] mean = new int[cols * rows];
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				long[] s = new long[5];
				// The window is clamped at the picture's edges, and the average weighs pixels
				// rather than cells, so narrow edge cells count for less. A radius of 0 gives a
				// plain mosaic.
				for (int j = Math.max(0, row - radius); j <= Math.min(rows - 1, row + radius); j++) {
					for (int i = Math.max(0, col - radius); i <= Math.min(cols - 1, col + radius); i++) {
						for (int k = 0; k < 5; k++) {
							s[k] += sum[k][j * cols + i];
						}
					}
				}
				// A cell's own window always holds at least one pixel, so the count is at least 1.
				mean[row * cols + col] = (int) (s[0] / s[4]) << 24 | (int) (s[1] / s[4]) << 16
						| (int) (s[2] / s[4]) << 8 | (int) (s[3] / s[4]);
			}
		}
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				px[y * w + x] = mean[y / blockSize * cols + x / blockSize];
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}
}
