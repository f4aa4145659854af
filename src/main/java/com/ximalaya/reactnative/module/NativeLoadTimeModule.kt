/*
 * Logs how long each load step reported from JS took since the previous trace call or module
 * creation; on the contentRendered step it also logs the time elapsed since the app start recorded
 * in BaseApplication.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeLoadTimeSpec
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.reactnative.util.RNUtils

class NativeLoadTimeModule(reactContext: ReactApplicationContext) : NativeLoadTimeSpec(reactContext) {
    private var lastStepTime: Number = System.currentTimeMillis()

    override fun trace(tag: String) {
        val cost = System.currentTimeMillis() - lastStepTime.toLong()
        lastStepTime = System.currentTimeMillis()
        RNUtils.loge("traceTime", "$tag, cost: $cost")
        if (tag == "contentRendered") {
            RNUtils.loge("traceTime", "totalCost: ${System.currentTimeMillis() - BaseApplication.appStartTime }")
        }
    }
}
