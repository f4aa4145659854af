/*
 * A Glide bitmap transformation that rounds the corners of a cover image and, for some type
 * values, stamps a tag icon in its top-left corner. The constructor folds radius, type and isDuJia
 * into one id string, which drives equals, hashCode and the disk-cache key, so instances with the
 * same three values share cached output. handle first draws the rounded cover, then picks the icon
 * drawable from type and isDuJia, then paints the scaled icon over the top-left corner.
 */
package com.ximalaya.ting.android.car.view.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.AppContext;

import java.security.MessageDigest;
import java.util.Locale;

public class CoverTagTransformation extends BitmapTransformation {
    private int radius;
    private int type;
    private boolean isDuJia;

    private String id;

    public CoverTagTransformation(int radius, int type, boolean isDuJia) {
        this.radius = radius;
        this.type = type;
        this.isDuJia = isDuJia;
        // For example, radius 8, type 2 and isDuJia true give the id 8_2_true.
        this.id = String.format(Locale.getDefault(), "%d_%d_%b", radius, type, isDuJia);
    }

    private Bitmap handle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output keeps the source's own width and height.
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = pool.a(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rect = new RectF(0, 0, w, h);
        // The cover is painted through a shader over the whole rect, so only the pixels inside the
        // rounded outline appear.
        canvas.drawRoundRect(rect, radius, radius, paint);


        // Types 1, 2, 3 and 6 each have a pair of drawables chosen by isDuJia; any other type gets
        // an icon only when isDuJia is true, and otherwise res stays -1.
        int res = -1;
        switch (type) {
            case 1:
                res = isDuJia ? R.drawable.bg_corner_2e558c : R.drawable.bg_corner_213657;
                break;

            case 2:
                res = isDuJia ? R.drawable.bg_corner_465d1b : R.drawable.bg_corner_2d3414;
                break;

            case 3:
                res = isDuJia ? R.drawable.bg_corner_690e10 : R.drawable.bg_corner_440a0c;
                break;

            case 6:
                res = isDuJia ? R.drawable.bg_corner_342927 : R.drawable.bg_corner_211a18;
                break;

            default:
                if (isDuJia) {
                    res = R.drawable.bg_corner_451c0e;
                }
                break;

        }

        // With no tag for this type and flag, only the rounded cover is returned.
        if (res == -1) return result;

        // tag icon scaled to 12% of the cover height, drawn in the top-left corner
        Bitmap icon = BitmapFactory.decodeResource(AppContext.getResources(), res);
        Matrix matrix = new Matrix();
        // For example, a 500 px cover and a 40 px icon give scale 500*0.12/40 = 1.5, so the icon
        // is drawn 60 px tall and its width is scaled by the same factor.
        float scale = (float) (h * 0.12 / icon.getHeight());
        matrix.postScale(scale, scale);
        Bitmap result2 = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, false);
        paint.setShader(new BitmapShader(result2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        rect.set(0, 0, result2.getWidth(), result2.getHeight());
        // The icon first gets rounded corners; the shader reuses the same paint and is anchored at
        // the canvas origin, so the icon lands at the top left.
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Filling the bottom-left and top-right quarters squares those corners off again, which
        // leaves the top-left corner rounded to match the cover and the bottom-right corner
        // rounded.
        rect.set(0, result2.getHeight() / 2f, result2.getWidth() / 2f, result2.getHeight());
        canvas.drawRect(rect, paint);
        rect.set(result2.getWidth() / 2f, 0, result2.getWidth(), result2.getHeight() / 2f);
        canvas.drawRect(rect, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap,
                               int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the size follows the source.
        return handle(pool, bitmap);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoverTagTransformation && id.equals(((CoverTagTransformation) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(id.getBytes(Key.CHARSET));
    }
}
