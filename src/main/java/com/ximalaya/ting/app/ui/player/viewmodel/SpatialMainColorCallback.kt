/*
 * Stores an extracted main color in the view model's colorCache under the given key, then
 * publishes it to the target.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.app.utils.ImageColorUtil.MainColorCallback

class SpatialMainColorCallback(private val viewModel: PlayerViewModel, private val key: String, private val target: MediatorLiveData<Int>) : MainColorCallback {
    override fun onMainColorGot(color: Int) {
        viewModel.colorCache.put(key, color)
        // LiveData setValue must run on the main thread, so this callback has to arrive there.
        target.value = color
    }
}
