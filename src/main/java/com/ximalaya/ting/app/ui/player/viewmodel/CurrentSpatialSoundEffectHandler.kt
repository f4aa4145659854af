/*
 * Copies the integer "quality" extra from each playback state into a live value, then logs it; a
 * null state, missing extras or absent key keeps the previous value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.base.utils.log.XMLog

private class CurrentSpatialSoundEffectHandler(private val liveData: MediatorLiveData<Int>) :
    (PlaybackStateCompat?) -> Unit {
    override fun invoke(state: PlaybackStateCompat?) {
        val value = state?.extras?.getIntOrNull("quality")

        if (value != null) {
            liveData.value = value
        }

        XMLog.i("TEst", "mCurrentSpatialSoundEffect value = " + liveData.value)
    }
}
