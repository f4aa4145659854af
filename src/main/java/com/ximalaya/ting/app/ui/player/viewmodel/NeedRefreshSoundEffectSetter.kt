/*
 * Resets the target to false whenever the incoming value is true. False or null inputs change
 * nothing.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class NeedRefreshSoundEffectSetter(private val target: MediatorLiveData<Boolean>) : Function1<Boolean?, Unit> {
    override fun invoke(needRefresh: Boolean?) {
        if (needRefresh == true) {
            //消费掉音效刷新标志
            target.value = false
        }
    }
}
