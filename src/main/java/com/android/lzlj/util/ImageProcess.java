/*
 * Decodes files at a reduced size and turns bitmaps into grey or pencil-sketch copies. Both
 * effects read the picture once through grey, which gives one 0-255 level per pixel, and write
 * opaque grey pixels through rgb.
 */
package com.android.lzlj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageProcess {

	/** The picture at path, sampled down to about 480x800 (the same rule as HomeFragment's). */
	public Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without loading any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		if (options.outHeight > 800 || options.outWidth > 480) {
			// The smaller ratio wins, so neither side shrinks far below its limit: 2400 high by
			// 1440 wide gives min(3, 3) = 3, and 1000 by 500 gives min(1, 1) = 1.
			inSampleSize = Math.min(Math.round(options.outHeight / 800f), Math.round(options.outWidth / 480f));
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Grey picture: 0.3 R + 0.59 G + 0.11 B. */
	public Bitmap convertGreyImg(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] grey = grey(bmp);
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			out[i] = rgb(grey[i]);
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Pencil sketch: dark where the grey level changes against the lower-right neighbour. */
	public Bitmap createPencil(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] grey = grey(bmp);
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Neighbours past the edge are clamped, so the bottom-right pixel compares with
				// itself and stays white.
				int next = grey[Math.min(y + 1, h - 1) * w + Math.min(x + 1, w - 1)];
				// A grey difference of 10 becomes 40, making the pixel 215; differences of 64 or
				// more give black.
				out[y * w + x] = rgb(255 - Math.min(255, Math.abs(grey[y * w + x] - next) * 4));
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int[] grey(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] p = new int[w * h];
		bmp.getPixels(p, 0, w, 0, 0, w, h);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			p[i] = (int) (((c >> 16) & 0xff) * 0.3 + ((c >> 8) & 0xff) * 0.59 + (c & 0xff) * 0.11);
		}
		return p;
	}

	private static int rgb(int v) {
		return 0xff000000 | (v << 16) | (v << 8) | v;
	}
}
