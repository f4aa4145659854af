/*
 * Sets the target to the unsubscribe label only when the flag is true; false or null gives the
 * subscribe label.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class SubscribeContentDescriptionSetter(
    private val target: MediatorLiveData<String?>
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        if (b == true) {
            target.value = "取消订阅"
        } else {
            target.value = "订阅"
        }
    }
}
