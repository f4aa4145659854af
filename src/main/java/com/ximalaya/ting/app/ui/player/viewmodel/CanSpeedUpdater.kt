/*
 * Turns each playback state into a Boolean for whether the session advertises
 * ACTION_SET_PLAYBACK_SPEED. A null state counts as zero actions, which gives false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData

internal class CanSpeedUpdater(private val liveData: MediatorLiveData<Boolean>) :
    (PlaybackStateCompat?) -> Unit {
    override fun invoke(state: PlaybackStateCompat?) {
        // Infix and binds tighter than !=, so the flag bit is masked first and then compared with
        // zero.
        liveData.value = (state?.actions ?: 0L) and PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED != 0L
    }
}
