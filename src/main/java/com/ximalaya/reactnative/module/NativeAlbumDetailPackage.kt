/*
 * Registers the NativeAlbumDetail TurboModule with React Native by pairing a module info entry
 * with a factory.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeAlbumDetailPackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // Only the exact name NativeAlbumDetail yields a NativeAlbumDetailModule; every other name
        // returns null, which leaves it to other packages to answer.
        return if (name == "NativeAlbumDetail") {
            NativeAlbumDetailModule(reactContext)
        } else null
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            mapOf(
                "NativeAlbumDetail" to
                        ReactModuleInfo(
                            "NativeAlbumDetail",
                            "NativeAlbumDetail",
                            false,  // canOverrideExistingModule
                            false,  //needsEagerInit
                            false,  // isCxxModule
                            true // isTurboModule
                        )
            )
        }
    }
}
