/*
 * Forwards the dot flag unchanged, so a null input sets the target to null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class SoundEffectDotSetter(private val target: MediatorLiveData<Boolean>) : Function1<Boolean?, Unit> {
    override fun invoke(showDot: Boolean?) {
        target.value = showDot
    }
}
