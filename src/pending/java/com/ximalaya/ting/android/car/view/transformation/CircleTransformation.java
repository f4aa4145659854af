/*
 * A Glide bitmap transformation that cuts the centred square out of a bitmap and paints it as a
 * filled circle on a square ARGB_4444 bitmap. Every instance is equal to every other, and all
 * share one hash and one disk-cache key derived from ID, so Glide treats any two as the same
 * transformation. A change to the drawing needs a new VERSION so that cached results made the old
 * way are not reused.
 */
package com.ximalaya.ting.android.car.view.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.CircleTransformation." + VERSION;

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The square side is the shorter edge; for example, a 300x200 source gives size 200 cut
        // from x=50, y=0, and a circle of radius 100 centred at (100,100).
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Falls back to a new ARGB_4444 bitmap of the same size when the pool call yields null.
        Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * The requested output size is ignored; the result side is the shorter side of the source.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth,
                                         int outHeight) {
        return circleCrop(pool, bitmap);
    }

    @Override public String toString() {
        return "CircleTransformation";
    }

    @Override public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override public int hashCode() {
        return ID.hashCode();
    }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }
}
