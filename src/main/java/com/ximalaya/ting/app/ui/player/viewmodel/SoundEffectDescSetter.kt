/*
 * Copies the purchase description from the sound effect pay info into the target. Null info
 * publishes null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffectPayInfo

internal class SoundEffectDescSetter(private val target: MediatorLiveData<String?>) : Function1<SoundEffectPayInfo?, Unit> {
    override fun invoke(info: SoundEffectPayInfo?) {
        target.value = info?.buyDesc
    }
}
