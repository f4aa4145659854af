/*
 * Registers each given LiveData as a source so the callback runs on the mediator whenever any of
 * them emits.
 */
package com.ximalaya.ting.common.utils.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * 将多个 LiveData 作为数据源加入 MediatorLiveData，任一变化时回调
 */
fun <T> MediatorLiveData<T>.combineSources(
    vararg liveDataCollection: LiveData<*>,
    callback: MediatorLiveData<T>.() -> Unit
) {
    liveDataCollection.forEach {
        addSource(it) {
            callback()
        }
    }
}
