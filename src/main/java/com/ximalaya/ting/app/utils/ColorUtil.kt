/*
 * Loads an image from a URL with Coil into a software bitmap and takes its dominant color with
 * Palette. urlToBitmap enqueues the request and reports a bitmap or null to a BitMapCallBack. Both
 * absorption methods build on it and pass a color to an AbsorptionColor. A failed load reports 0
 * from both. A missing dominant swatch gives null in absorptionColor but black in
 * absorptionColorFix.
 */
package com.ximalaya.ting.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.reactnative.util.PaletteFilter

object ColorUtil {
    /**
     * Runs Palette generation synchronously on the calling thread.
     */
    fun createPaletteSync(bitmap: Bitmap): Palette {
        return Palette.from(bitmap).generate()
    }

    /**
     * Url 地址取色
     */
    fun absorptionColor(url: String, callback: AbsorptionColor?) {
        urlToBitmap(url, object : BitMapCallBack {
            override fun result(bitmap: Bitmap?) {
                if (bitmap != null) {
                    val p = createPaletteSync(bitmap)
                    val dominantSwatch = p.dominantSwatch
                    callback?.colorCallback(dominantSwatch?.rgb)
                } else {
                    callback?.colorCallback(0)
                }
            }
        })
    }

    /**
     * Url 地址取色
     */
    fun absorptionColorFix(url: String, callback: AbsorptionColor?) {
        urlToBitmap(url, object : BitMapCallBack {
            override fun result(bitmap: Bitmap?) {
                if (bitmap != null) {
                    // Both the swatch path and the recycled path below report through this one
                    // lambda.
                    val onColor: (Int) -> Unit = { color -> callback?.colorCallback(color) }
                    // 已回收的图片无法取色，直接返回黑色
                    if (!bitmap.isRecycled) {
                        // The listener form of generate works asynchronously, so the color arrives
                        // after result returns; the filter and the cap of 16 colors shape which
                        // swatch ends up dominant.
                        Palette.Builder(bitmap)
                            .addFilter(PaletteFilter())
                            .maximumColorCount(16)
                            .generate { palette -> onColor(palette?.dominantSwatch?.rgb ?: Color.BLACK) }
                    } else {
                        onColor(Color.BLACK)
                    }
                } else {
                    // Load failure reports 0, not black, so callers can tell it apart from a
                    // bitmap without a swatch.
                    callback?.colorCallback(0)
                }
            }
        })
    }

    /**
     * URL 转 bitmap
     */
    fun urlToBitmap(url: String, callback: BitMapCallBack?) {
        val request: ImageRequest =
            ImageRequest.Builder(BaseApplication.getContext())
                .data(url)
                // 使用软件位图，便于后续读取像素
                .allowHardware(false)
                .target(
                    object : Target {
                        override fun onError(error: Drawable?) {
                            super.onError(error)
                            callback?.result(null)
                        }

                        override fun onSuccess(result: Drawable) {
                            super.onSuccess(result)
                            val bitmap = result.toBitmap(result.minimumWidth, result.minimumHeight)
                            callback?.result(bitmap)
                        }
                    })
                .build()
        // Uses the app-wide Coil loader rather than building a new one per call.
        val imageLoader: ImageLoader = Coil.imageLoader(BaseApplication.getContext())
        // Returns at once; the Target callbacks above deliver the bitmap or null later.
        imageLoader.enqueue(request)
    }
}
