/*
 * Registers the Account native module with React Native. getModule creates a NativeAccountModule
 * only when asked for "Account", and the info provider lists it under that same name, marked as a
 * TurboModule.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeAccountPackage : BaseReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        if (name == "Account") NativeAccountModule(reactContext) else null

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // The name and class name entries must match the string checked in getModule, or the
            // lookup returns null.
            mapOf(
                "Account" to ReactModuleInfo(
                    "Account", "Account", false, false, false, true
                )
            )
        }
    }
}
