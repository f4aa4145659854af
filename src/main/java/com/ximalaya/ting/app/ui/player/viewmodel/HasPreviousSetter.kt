/*
 * Reports whether skipping to the previous item is allowed, by testing the ACTION_SKIP_TO_PREVIOUS
 * bit of the state's actions.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData

internal class HasPreviousSetter(private val target: MediatorLiveData<Boolean>) : Function1<PlaybackStateCompat?, Unit> {
    override fun invoke(state: PlaybackStateCompat?) {
        // A null state is treated as mask 0, so previous is reported as unavailable.
        target.value = (state?.actions
                ?: 0) and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
    }
}
