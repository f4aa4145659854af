/*
 * Registers the NativeAI native module with React Native. getModule builds a NativeAIModule only
 * for the exact name "NativeAI" and returns null for any other name.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeAIModulePackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == "NativeAI") NativeAIModule(reactContext) else null

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        // The info provider reports the module under that same name. The final true flag marks it
        // as a TurboModule, and the other flags stay off.
        mapOf(
            "NativeAI" to ReactModuleInfo(
                "NativeAI", "NativeAI", false, false, false, true
            )
        )
    }
}
