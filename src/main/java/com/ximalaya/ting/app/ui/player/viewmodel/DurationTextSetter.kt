/*
 * Formats a second count with secondToHourMinuteSecond and posts the text to the target.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.utils.ext.player.secondToHourMinuteSecond

internal class DurationTextSetter(private val target: MediatorLiveData<String>) : Function1<Int, Unit> {
    override fun invoke(seconds: Int) {
        target.value = seconds.secondToHourMinuteSecond()
    }
}
