/*
 * Turns each playback state into a flag that is true only when its extras carry an integer
 * "sound_effect_id".
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull

private class HasSoundEffectHandler(val liveData: MediatorLiveData<Boolean>) :
    (PlaybackStateCompat?) -> Unit {
    override fun invoke(state: PlaybackStateCompat?) {
        val soundEffectId = state?.extras?.getIntOrNull("sound_effect_id")

        // A null state or missing extras also gives false, so the flag is written on every call.
        liveData.value = soundEffectId !== null
    }
}
