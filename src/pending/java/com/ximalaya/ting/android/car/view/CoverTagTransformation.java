/*
 * Glide bitmap transformation that redraws a cover with rounded corners and, depending on type and
 * the exclusive flag, overlays a corner tag scaled to 12% of the cover height. The id string built
 * from the three constructor arguments drives equals, hashCode and the disk cache key. Glide
 * therefore treats instances with equal arguments as the same transformation and shares their
 * cached results.
 */
package com.ximalaya.ting.android.car.view;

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
import com.ximalaya.ting.android.car.base.util.AppContext;

import java.security.MessageDigest;
import java.util.Locale;

public class CoverTagTransformation extends BitmapTransformation {
    private String id;
    private int radius;
    private int type;
    private boolean isDuJia;

    public CoverTagTransformation(int radius, int type, boolean isDuJia) {
        this.radius = radius;
        this.type = type;
        this.isDuJia = isDuJia;
        // Example: radius 8, type 2 and isDuJia true give "8_2_true". Anything that changes the
        // drawing must also be part of this id, or different results would share one cache entry.
        id = String.format(Locale.getDefault(), "%d_%d_%b", radius, type, isDuJia);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output always keeps the source's own size.
        return handle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(id.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoverTagTransformation && id.equals(((CoverTagTransformation) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    private Bitmap handle(BitmapPool pool, Bitmap source) {
        // A null source yields null rather than a blank bitmap.
        if (null == source) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = pool.a(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // The CLAMP shader maps source pixels one to one onto the canvas, so the rounded rectangle
        // below simply crops the source's corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 按类型和是否独家选择角标图片，-1表示不画角标
        int tagRes = -1;
        // Types 1, 2, 3 and 6 each choose between an exclusive tag and a regular one. Any other
        // type gets a tag only when isDuJia is true.
        switch (type) {
            case 1:
                tagRes = isDuJia ? 2131165288 : 2131165287;
                break;
            case 2:
                tagRes = isDuJia ? 2131165286 : 2131165285;
                break;
            case 3:
                tagRes = isDuJia ? 2131165284 : 2131165283;
                break;
            case 6:
                tagRes = isDuJia ? 2131165282 : 2131165281;
                break;
            default:
                tagRes = isDuJia ? 2131165280 : -1;
                break;
        }

        // With no tag, only the rounded cover is returned.
        if (-1 == tagRes) {
            return bitmap;
        }

        Bitmap tag = BitmapFactory.decodeResource(AppContext.getResources(), tagRes);
        Matrix m = new Matrix();
        // Example: a cover 500 px high with a 60 px tag gives scale 500*0.12/60 = 1.0. A 250 px
        // cover gives 0.5, so the tag shrinks to 30 px.
        float scale = (float) (height * 0.12 / tag.getHeight());
        m.postScale(scale, scale);
        tag = Bitmap.createBitmap(tag, 0, 0, tag.getWidth(), tag.getHeight(), m, false);
        paint.setShader(new BitmapShader(tag, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        rectF.set(0, 0, tag.getWidth(), tag.getHeight());
        // The tag sits at the top-left with the same radius, so its corner matches the cover's
        // rounded corner.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Filling the bottom-left and top-right quarters squares those two corners, which leaves
        // only the top-left and bottom-right corners of the tag rounded.
        rectF.set(0, tag.getHeight() / 2.0F, tag.getWidth() / 2.0F, tag.getHeight());
        canvas.drawRect(rectF, paint);
        rectF.set(tag.getWidth() / 2.0F, 0, tag.getWidth(), tag.getHeight() / 2.0F);
        canvas.drawRect(rectF, paint);
        return bitmap;
    }
}
