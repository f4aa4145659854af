/*
 * Slider finish callback that logs the stored position, sends it to the player view model as a
 * seek, and then clears the seeking flag raised while dragging.
 */
package com.ximalaya.ting.app.ui.component

import android.util.Log
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel

internal class PlayControlAreaSeekFinished(private val playerViewModel: PlayerViewModel, private val seekPosition: MutableFloatState, private val isSeeking: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        Log.i("PlayControlArea", "onValueChangeFinished seekPosition=" + getSeekPosition(this.seekPosition))
        // Scales the stored value by 1000 and truncates toward zero, so 12.5f becomes 12500 and
        // 0.0004f becomes 0.
        this.playerViewModel.seek((getSeekPosition(this.seekPosition) * 1000.0f).toLong())
        setIsSeeking(this.isSeeking, false)
    }
}
