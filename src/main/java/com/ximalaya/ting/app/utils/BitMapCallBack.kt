/*
 * Receives the loaded bitmap, or null on failure, from ColorUtil.urlToBitmap.
 */
package com.ximalaya.ting.app.utils

import android.graphics.Bitmap

interface BitMapCallBack {
    fun result(color: Bitmap?)
}
