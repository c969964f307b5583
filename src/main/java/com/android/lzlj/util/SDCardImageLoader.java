/*
 * Decodes a local picture file on a shared pool of two threads in two passes. The first pass reads
 * only its size; the second decodes it shrunk by a whole factor so it comes out about the size of
 * the screen. The bitmap is then posted to the main thread.
 */
package com.android.lzlj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.lzlj.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local pictures off the UI thread, scaled to the screen. The picture is set only while
 * the view's R.id.first_tag still names its path, so a recycled view keeps its newest picture.
 */
public class SDCardImageLoader {

	/** One pool for every loader, so a screen opened again does not leave two idle threads behind. */
	private static final ExecutorService pool = Executors.newFixedThreadPool(2);

	/**
	 * Bound to the main looper, so the view is only touched on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final int screenWidth;

	private final int screenHeight;

	public SDCardImageLoader(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * The caller must set the path as the view's R.id.first_tag before or right after this call,
	 * or the decoded picture is dropped.
	 */
	public void loadImage(int mode, final String path, final ImageView imageView) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Size only: no pixels are allocated, and outWidth and outHeight are filled.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// The larger of the two ratios wins, and it is at least 1, with integer division.
				// For example, 4000x3000 on a 1080x1920 screen gives max(3, 1) = 3. Math.max(1,
				// screen) keeps a zero screen size from dividing by zero.
				options.inSampleSize = Math.max(1, Math.max(options.outWidth / Math.max(1, screenWidth),
						options.outHeight / Math.max(1, screenHeight)));
				options.inJustDecodeBounds = false;
				final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// An unreadable file gives a null bitmap and leaves the view as it was.
						if (bitmap != null && path.equals(imageView.getTag(R.id.first_tag))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
