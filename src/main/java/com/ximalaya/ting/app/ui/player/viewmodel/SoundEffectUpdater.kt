/*
 * Copies the "sound_effect_id" integer from each playback state's extras into the wrapped
 * MediatorLiveData, then logs the stored value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.base.utils.log.XMLog

internal class SoundEffectUpdater(private val liveData: MediatorLiveData<Int>) :
    (PlaybackStateCompat?) -> Unit {
    override fun invoke(state: PlaybackStateCompat?) {
        // A null state or null extras stores null here.
        liveData.value = state?.extras?.getIntOrNull("sound_effect_id")
        XMLog.i("TEst", "value = ${liveData.value}")
    }
}
