/*
 * Fans session events out to registered callbacks from one process-wide object; register,
 * unregister and dispatch all lock that object, so list changes wait for any dispatch in progress.
 */
package com.ximalaya.ting.sdk

import android.os.Bundle

import com.ximalaya.ting.base.utils.log.XMLog

object CarSDKSessionEventDispatcher {
    private const val TAG = "SessionEventDispatcher"
    private val mSessionEventCallbacks = mutableListOf<ICarSDKSessionEventCallback>()

    interface ICarSDKSessionEventCallback {
        fun onSessionEvent(sessionEvent: String?, extras: Bundle?)
    }

    @Synchronized
    fun dispatchSessionEvent(sessionEvent: String?, extras: Bundle?) {
        XMLog.d(TAG, "dispatchSessionEvent: [event = $sessionEvent, extras = $extras]")
        // Callbacks run in registration order on the dispatching thread while the lock is still
        // held.
        mSessionEventCallbacks.forEach {
            it.onSessionEvent(sessionEvent, extras)
        }
    }

    @Synchronized
    fun registerSessionEventCallback(listener: ICarSDKSessionEventCallback) {
        if (!mSessionEventCallbacks.contains(listener)) {
            mSessionEventCallbacks.add(listener)
        }
    }

    @Synchronized
    fun unregisterSessionEventCallback(listener: ICarSDKSessionEventCallback) {
        mSessionEventCallbacks.remove(listener)
    }
}
