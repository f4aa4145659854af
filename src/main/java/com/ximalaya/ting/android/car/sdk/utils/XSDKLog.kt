package com.ximalaya.ting.android.car.sdk.utils

import android.util.Log

/**
 * The SDK's log (absent from the tree; written from its callers): android.util.Log under the tag
 * "XMSDK-<tag>", the prefix BreakPointManager.logDebug uses; verbose and debug lines only while
 * printDebugLog is on.
 */
object XSDKLog {

    @JvmField
    var printDebugLog: Boolean = false

    @JvmStatic
    fun v(tag: String, msg: String?) {
        if (printDebugLog) Log.v("XMSDK-$tag", msg.toString())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (printDebugLog) Log.d("XMSDK-$tag", msg.toString())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i("XMSDK-$tag", msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        Log.e("XMSDK-$tag", msg.toString(), tr)
    }
}
