/*
 * Gives React Native the media callback module under the name "MediaCallBack" and builds it only
 * when that name is requested.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeMediaCallBackPackage : BaseReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // This name must match the key in getReactModuleInfoProvider. Any other name returns null,
        // so a different package can supply that module.
        if (name == "MediaCallBack") {
            return NativeMediaCallBackModule(reactContext)
        } else {
            return null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
        ReactModuleInfoProvider {
            // Declared as a lazily created TurboModule that may not replace an existing module
            // with the same name.
            mapOf(
                "MediaCallBack" to ReactModuleInfo(
                    name = "MediaCallBack",
                    className = "MediaCallBack",
                    canOverrideExistingModule = false,
                    needsEagerInit = false, // 延迟加载
                    isCxxModule = false,
                    isTurboModule = true
                )
            )
        }

}
