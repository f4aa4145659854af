/*
 * Runs Runnables on the main thread through one shared main-looper Handler: inline when the caller
 * is already on that thread, posted otherwise.
 */
package com.ximalaya.ting.base.utils

import android.os.Handler
import android.os.Looper

object HandlerUtil {
    private val mMainHandler = Handler(Looper.getMainLooper())

    private val isMainThread: Boolean
        get() = Looper.getMainLooper().thread === Thread.currentThread()

    private fun postToMainThread(runnable: Runnable) {
        mMainHandler.post(runnable)
    }

    /**
     * 如果是UI线程，直接执行，否则通过共用的主线程handler post执行
     */
    fun executeOnMainThread(runnable: Runnable) {
        if (isMainThread) {
            runnable.run()
        } else {
            postToMainThread(runnable)
        }
    }

    /**
     * Always posts, even from the main thread; the delay is in milliseconds.
     */
    fun postDelay(runnable: Runnable, delayMillis: Long) {
        mMainHandler.postDelayed(runnable, delayMillis)
    }

}
