/*
 * Registers NativeXMDarkModeModule with React Native under the name NativeXMDarkMode, in the same
 * way as NativeTracePackage.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeXMDarkModePackage : BaseReactPackage() {
    /**
     * Returns a new module only for the exact name NativeXMDarkMode; any other name gives null.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "NativeXMDarkMode" -> NativeXMDarkModeModule(reactContext)
            else -> null
        }
    }

    /**
     * Keys and names here must equal the string in getModule; the final true declares a
     * TurboModule.
     */
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        mapOf(
            "NativeXMDarkMode" to ReactModuleInfo(
                "NativeXMDarkMode",
                "NativeXMDarkMode",
                false,
                false,
                false,
                true
            )
        )
    }
}
