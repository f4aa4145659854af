/*
 * Sets the target to true on every purchase result. The result's content is ignored, and null
 * counts too.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class HasBuySuccessSetter(private val target: MediatorLiveData<Boolean>) : Function1<String?, Unit> {
    override fun invoke(result: String?) {
        target.value = true
    }
}
