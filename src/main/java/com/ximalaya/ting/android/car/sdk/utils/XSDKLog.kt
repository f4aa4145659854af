package com.ximalaya.ting.android.car.sdk.utils

import android.util.Log

/** The SDK's logger: one tag and one message a line, written to the platform log. */
object XSDKLog {

    /** Lets BreakPointManager.logDebug print its lambdas (with the XMSDK tag loggable at DEBUG). */
    @JvmField
    var printDebugLog = false

    @JvmStatic
    fun v(tag: String, message: String?) {
        Log.v(tag, message.toString())
    }

    @JvmStatic
    fun d(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun i(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message.toString(), throwable)
    }
}
