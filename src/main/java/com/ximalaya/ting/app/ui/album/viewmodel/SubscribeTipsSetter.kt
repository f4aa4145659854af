/*
 * Sets the target to the subscribed text only when the flag is true; false or null gives the
 * free-subscribe text.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class SubscribeTipsSetter(
    private val target: MediatorLiveData<String?>
) : (Boolean?) -> Unit {
    override fun invoke(b: Boolean?) {
        if (b == true) {
            target.value = "已订阅"
        } else {
            target.value = "免费订阅"
        }
    }
}
