/*
 * Receives a loaded bitmap and asks ImageColorUtil to extract its main color. It passes the key
 * and target to SpatialMainColorCallback, which caches and publishes the result.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.app.utils.BitMapCallBack
import com.ximalaya.ting.app.utils.ImageColorUtil

class SpatialBitmapCallBack(private val viewModel: PlayerViewModel, private val key: String, private val target: MediatorLiveData<Int>) : BitMapCallBack {
    override fun result(bitmap: Bitmap?) {
        // A null bitmap is ignored, so the target keeps its previous color.
        bitmap?.let { ImageColorUtil.getMainColor(it, 0, SpatialMainColorCallback(viewModel, key, target)) }
    }
}
