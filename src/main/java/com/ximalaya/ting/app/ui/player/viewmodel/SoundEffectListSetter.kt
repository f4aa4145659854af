/*
 * Passes the sound effect list reference straight to the target. A null list sets the target to
 * null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffect

internal class SoundEffectListSetter(private val target: MediatorLiveData<List<SoundEffect>>) : Function1<List<SoundEffect>?, Unit> {
    override fun invoke(list: List<SoundEffect>?) {
        target.value = list
    }
}
