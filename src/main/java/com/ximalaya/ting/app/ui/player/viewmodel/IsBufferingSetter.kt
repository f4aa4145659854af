/*
 * Sets the target to true only while the playback state is STATE_BUFFERING. A null state or any
 * other state gives false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData

internal class IsBufferingSetter(private val target: MediatorLiveData<Boolean>) : Function1<PlaybackStateCompat?, Unit> {
    override fun invoke(state: PlaybackStateCompat?) {
        target.value = state?.state == PlaybackStateCompat.STATE_BUFFERING
    }
}
