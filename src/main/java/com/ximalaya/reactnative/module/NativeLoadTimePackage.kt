/*
 * Exposes NativeLoadTimeModule as a TurboModule named NativeLoadTime that is created lazily on
 * request rather than eagerly; getModule returns null for any other name.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeLoadTimePackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // Each call with the matching name builds a new module, whose step timer starts at that
        // construction, so the first trace measures from there.
        return if (name ==  "NativeLoadTime") {
            NativeLoadTimeModule(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            mapOf(
                "NativeLoadTime" to
                        ReactModuleInfo(
                            "NativeLoadTime",
                            "NativeLoadTime",
                            false,  // canOverrideExistingModule
                            false,  // needsEagerInit
                            false,  // isCxxModule
                            true // isTurboModule
                        ))
        }
    }
}
