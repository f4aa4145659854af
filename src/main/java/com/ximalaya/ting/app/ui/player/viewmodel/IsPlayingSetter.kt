/*
 * Derives a playing flag from the playback state.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData

internal class IsPlayingSetter(private val target: MediatorLiveData<Boolean>) : Function1<PlaybackStateCompat?, Unit> {
    override fun invoke(state: PlaybackStateCompat?) {
        // Buffering counts as playing, so the flag stays true while data loads. Paused, stopped or
        // null state gives false.
        target.value = state?.state == PlaybackStateCompat.STATE_BUFFERING || state?.state == PlaybackStateCompat.STATE_PLAYING
    }
}
