package com.ximalaya.reactnative.module

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeLogSpec

/**
 * JS's log: each call writes the tag and message at its level to the Android log.
 */
class NativeLogModule(reactContext: ReactApplicationContext) : NativeLogSpec(reactContext) {
    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
