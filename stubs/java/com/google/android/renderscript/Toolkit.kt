/*
 * Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript.Toolkit).
 * The real toolkit blurs through a native library and is not served on Maven Central; this plain
 * stand-in has only the member the project calls and returns an unblurred copy of the bitmap.
 */
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {

    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        return inputBitmap.copy(inputBitmap.config ?: Bitmap.Config.ARGB_8888, true)
    }
}
