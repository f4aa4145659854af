/*
 * Blurs decoded bitmaps in place with the native iterative box blur. It always runs two passes at
 * a radius the caller chooses, and it returns a cache key built from both values so the image
 * pipeline can key blurred results by these settings.
 */
package app.blur;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class IterativeBlurPostprocessor extends BasePostprocessor {
    public final int iterations;
    public final int radius;

    @Nullable
    public SimpleCacheKey cacheKey;

    public IterativeBlurPostprocessor(final int radius) {
        this.iterations = 2;
        this.radius = radius;
        // A radius of zero or less is rejected with IllegalArgumentException, so a constructed
        // instance always has a positive radius.
        if (radius <= 0) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void process(final Bitmap bitmap) {
        NativeBlurFilter.iterativeBoxBlur(bitmap, this.iterations, this.radius);
    }

    @Override
    @Nullable
    public CacheKey getPostprocessorCacheKey() {
        // The key is built once and then reused. With radius 8 the key string is "i2r8".
        if (this.cacheKey == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("i");
            sb.append(this.iterations);
            sb.append("r");
            sb.append(this.radius);
            this.cacheKey = new SimpleCacheKey(sb.toString());
        }
        return this.cacheKey;
    }
}
