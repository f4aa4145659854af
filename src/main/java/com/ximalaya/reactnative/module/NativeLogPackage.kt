/*
 * Registers NativeLogModule under the name NativeLog as a lazily created TurboModule; getModule
 * answers only that name and returns null otherwise.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeLogPackage : BaseReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return if (name == "NativeLog") {
            NativeLogModule(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // The provider's key and ReactModuleInfo names must equal the string compared in
            // getModule, so that a request by the advertised name produces a module.
            mapOf(
                "NativeLog" to
                        ReactModuleInfo(
                    "NativeLog",
                    "NativeLog",
                    false,  // canOverrideExistingModule
                    false,  // needsEagerInit
                    false,  // isCxxModule
                    true // isTurboModule
                ))
        }
    }
}
