/*
 * Supplies bitmaps for the notice views: one read from a file, and one drawn in code as a round
 * close button.
 */
package com.lanbetix.push.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class AdImageLoader {

    // The image in the file at path, or null when there is none.
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    // A close button, size px square: a white x on a grey disc.
    public static Bitmap createCloseBitmap(int size) {
        // ARGB_8888 keeps the area outside the disc transparent; size must be positive, as
        // createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff888888);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(0xffffffff);
        // For size 40 this gives a disc of radius 20, a 5 px stroke and two diagonals running from
        // 12 to 28 on each axis.
        paint.setStrokeWidth(size / 10f + 1);
        float near = size * 0.3f;
        float far = size * 0.7f;
        canvas.drawLine(near, near, far, far, paint);
        canvas.drawLine(near, far, far, near, paint);
        return bitmap;
    }
}
