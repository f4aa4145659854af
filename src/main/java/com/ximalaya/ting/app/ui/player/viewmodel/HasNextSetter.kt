/*
 * Sets the target to true only when the playback state's action bitmask includes skip to next. A
 * null state gives false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData

internal class HasNextSetter(private val target: MediatorLiveData<Boolean>) : Function1<PlaybackStateCompat?, Unit> {
    override fun invoke(state: PlaybackStateCompat?) {
        target.value = (state?.actions ?: 0) and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
    }
}
