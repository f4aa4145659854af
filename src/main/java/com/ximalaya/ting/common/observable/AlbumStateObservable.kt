/*
 * Relays album subscription and badge state changes to registered observers on the Android main
 * thread. Any thread may call a notify method: on the main looper the dispatch runs inline,
 * otherwise it is posted to a main-looper Handler. Dispatch iterates a copy of the list taken
 * under the object lock, so observers may add or remove themselves mid-callback.
 */
package com.ximalaya.ting.common.observable

import android.os.Handler
import android.os.Looper

/**
 * @description 专辑相关状态信号转发类
 */
object AlbumStateObservable {
    /**
     * Keeps registration order and skips duplicates by equals, so each observer is called once per
     * notification.
     */
    private val mObservers = mutableListOf<Observer>()

    @Synchronized
    fun addObserver(observer: Observer) {
        if (mObservers.contains(observer).not()) {
            mObservers.add(observer)
        }
    }

    @Synchronized
    fun removeObserver(observer: Observer) {
        mObservers.remove(observer)
    }

    @Synchronized
    fun notifySubscribeStateChange(mediaId: String?, isSubscribed: Boolean) {
        executeOnMainThread(Runnable { dispatchSubscribeStateChange(mediaId, isSubscribed) })
    }

    @Synchronized
    fun notifyBadgeStateChange(mediaId: String?) {
        executeOnMainThread(Runnable { dispatchBadgeStateChange(mediaId) })
    }

    private fun dispatchSubscribeStateChange(mediaId: String?, isSubscribed: Boolean) {
        synchronized(this) { mObservers.toList() }.forEach {
            it.onSubscribeStateChange(mediaId, isSubscribed)
        }
    }

    private fun dispatchBadgeStateChange(mediaId: String?) {
        synchronized(this) { mObservers.toList() }.forEach {
            it.onBadgeStateChange(mediaId)
        }
    }

    private fun executeOnMainThread(runnable: Runnable) {
        // Inline dispatch runs while the notify caller still holds the lock; a posted runnable
        // runs later without it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }

    interface Observer {
        /**
         * 专辑订阅状态变更
         * @param mediaId 专辑id
         * @param isSubscribed @true 订阅 @false 取消订阅
         */
        fun onSubscribeStateChange(mediaId: String?, isSubscribed: Boolean) {}

        /**
         * 角标状态改变
         */
        fun onBadgeStateChange(mediaId: String?) {}
    }
}
