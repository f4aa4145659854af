package com.ximalaya.ting.app.utils

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

/**
 * The main (dominant) colour of an image, worked out off the main thread and handed to a callback;
 * defaultColor when the image gives none.
 */
object ImageColorUtil {

    interface MainColorCallback {
        fun onMainColorGot(color: Int)
    }

    fun getMainColor(bitmap: Bitmap, defaultColor: Int, callback: MainColorCallback) {
        Palette.from(bitmap).generate { palette ->
            callback.onMainColorGot(palette?.getDominantColor(defaultColor) ?: defaultColor)
        }
    }

    fun extractMainColor(bitmap: Bitmap, defaultColor: Int, callback: MainColorCallback) {
        getMainColor(bitmap, defaultColor, callback)
    }
}
