/*
 * Formats each integer position with secondToHourMinuteSecond and publishes the text on every
 * call.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.utils.ext.player.secondToHourMinuteSecond

private class PositionTextHandler(private val liveData: MediatorLiveData<String>) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        liveData.value = position.secondToHourMinuteSecond()
    }
}
