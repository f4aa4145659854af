/*
 * Copies the "quality" integer from each playback state's extras into the wrapped MediatorLiveData
 * and logs it. A null state or null extras stores null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.base.utils.log.XMLog

internal class SpatialSoundEffectUpdater(private val liveData: MediatorLiveData<Int>) :
    (PlaybackStateCompat?) -> Unit {
    override fun invoke(state: PlaybackStateCompat?) {
        liveData.value = state?.extras?.getIntOrNull("quality")
        XMLog.i("TEst", "mCurrentSpatialSoundEffect value = ${liveData.value}")
    }
}
