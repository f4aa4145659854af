/*
 * Copies playback speed from each non-null state into target, and a null state keeps the last
 * speed.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData

class SpeedSetter(
    private val target: MediatorLiveData<Float>
) : (PlaybackStateCompat?) -> Unit {
    override fun invoke(it: PlaybackStateCompat?) {
        it?.let {
            target.value = it.playbackSpeed
        }
    }
}
