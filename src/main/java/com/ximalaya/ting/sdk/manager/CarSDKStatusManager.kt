/*
 * Holds a process-wide availability flag for the car SDK and tells listeners when it is set.
 * setCarSDKAvailable writes the volatile flag and dispatches at once. Each dispatch calls
 * onAvailable or onUnavailable on a snapshot of the registered listeners and then drops them, so a
 * listener hears one change unless it registers again.
 */
package com.ximalaya.ting.sdk.manager

object CarSDKStatusManager {

    @Volatile
    private var mCarSDKAvailable = false

    private val mStatusListeners = arrayListOf<ICarSDKStatusListener>()

    fun isCarSDKAvailable(): Boolean {
        return mCarSDKAvailable
    }

    fun setCarSDKAvailable(available: Boolean) {
        mCarSDKAvailable = available
        dispatchStatus()
    }

    fun registerStatusListener(listener: ICarSDKStatusListener?) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener)
        }
    }

    fun unregisterStatusListener(listener: ICarSDKStatusListener?) {
        if (listener != null) {
            mStatusListeners.remove(listener)
        }
    }

    fun dispatchStatus() {
        val listeners = mStatusListeners.toList()
        /**
         * Reset before dispatch, so a listener that registers again in its callback is kept for
         * the next change.
         */
        mStatusListeners.clear()
        listeners.forEach {
            when {
                mCarSDKAvailable -> it.onAvailable()
                else -> it.onUnavailable()
            }
        }
    }
}
