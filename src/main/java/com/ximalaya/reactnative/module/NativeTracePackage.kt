/*
 * Registers NativeTraceModule with React Native under the name NativeTrace.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeTracePackage : BaseReactPackage() {

    /**
     * Any other requested name yields null, so this package supplies only the NativeTrace module.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == "NativeTrace") {
            NativeTraceModule(reactContext)
        } else {
            null
        }

    /**
     * The name must match getModule; the last flag marks a TurboModule, and needsEagerInit is
     * false.
     */
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        mapOf(
            "NativeTrace" to ReactModuleInfo(
                "NativeTrace", "NativeTrace",
                false,
                false,
                false,
                true
            )
        )
    }
}
