/*
 * Fetches pictures over HTTP into memory and turns drawables into bitmaps. getBitmapByUrl joins
 * getImage and decoding and hands the result to a Handler, so the blocking fetch stays on the
 * caller's thread and the Handler's thread receives the message.
 */
package com.android.lzlj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapTool {

	/** The bytes at url, or null when it cannot be fetched. */
	public static byte[] getImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status but 200 gives null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int len;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				return out.toByteArray();
			}
		} catch (Exception e) {
			// Bad urls and network or read errors all end here as null.
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so the bitmap is at least 1x1; createBitmap
		// rejects sizes below 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Runs on the caller's (worker) thread. Sends what 1 with the Bitmap in obj and the bytes under
	 * "imageByte", or what 0 when the picture cannot be had.
	 */
	public static void getBitmapByUrl(Handler handler, String url) {
		byte[] data = getImage(url);
		// Bytes that do not decode as a picture are treated like a failed fetch.
		Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		Message msg = handler.obtainMessage(1, bitmap);
		Bundle bundle = new Bundle();
		bundle.putByteArray("imageByte", data);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
