/*
 * A Coil transformation that blurs each loaded bitmap with the RenderScript Toolkit at a fixed
 * radius.
 */
package com.ximalaya.ting.base.coil

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import com.google.android.renderscript.Toolkit

/**
 *   高斯模糊
 */
class BlurTransformation(val radius: Int) : Transformation {
    /**
     * The radius is part of the key, so blurs of different strength are cached separately.
     */
    override val cacheKey = "${BlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return Toolkit.blur(input, radius)
    }
}
