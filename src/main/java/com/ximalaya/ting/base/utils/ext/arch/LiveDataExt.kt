/*
 * Observes a LiveData and forwards each emitted value to a callback for as long as the given
 * LifecycleOwner allows, with the owner taken either as the receiver or as an argument.
 */
package com.ximalaya.ting.base.utils.ext.arch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * 以当前页面为生命周期观察 LiveData
 */
@JvmName("observeLiveDataOnOwner")
fun <T> LifecycleOwner.observeLiveData(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this) { action(it) }
}

fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(owner) { action(it) }
}
