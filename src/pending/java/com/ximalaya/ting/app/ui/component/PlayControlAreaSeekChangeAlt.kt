/*
 * Slider value-change callback that raises the seeking flag and stores each dragged value in
 * Compose state; the player is not sought here.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal class PlayControlAreaSeekChangeAlt(private val isSeeking: MutableState<Boolean>, private val seekPosition: MutableFloatState) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        setIsSeeking(isSeeking, true)
        setSeekPosition(seekPosition, value)
    }
}
