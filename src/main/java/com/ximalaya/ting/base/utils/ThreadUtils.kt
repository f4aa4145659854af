/*
 * Runs blocks on the main thread through one Handler bound to the main Looper. runOnUiThread runs
 * the block inline when the caller is already on that thread, while the delayed variant always
 * posts.
 */
package com.ximalaya.ting.base.utils

import android.os.Handler
import android.os.Looper

/**
 * 主线程执行工具
 */
object ThreadUtils {

    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * 已在主线程时直接执行，否则投递到主线程
     */
    fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mMainHandler.post(action)
        }
    }

    fun runOnUiThreadDelay(action: () -> Unit, delayMillis: Long) {
        mMainHandler.postDelayed(action, delayMillis)
    }
}
