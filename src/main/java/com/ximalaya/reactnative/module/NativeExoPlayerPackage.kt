/*
 * Registers NativeExoPlayerModule with React Native under the name NativeExoPlayer, returning it
 * from getModule and describing it as a TurboModule that is created lazily.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/**
 * 空间音频播放器 ReactNativePackage
 */
class NativeExoPlayerPackage : BaseReactPackage() {
    
    /**
     * Any other name gives null, so this package supplies only this module; the string must match
     * the name in the module info below.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "NativeExoPlayer" -> NativeExoPlayerModule(reactContext)
            else -> null
        }
    }
    
    /**
     * needsEagerInit is false, so the module is created only when first requested.
     */
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        // 声明模块元数据
        mapOf(
            "NativeExoPlayer" to ReactModuleInfo(
                "NativeExoPlayer",
                "NativeExoPlayer",
                false,  // canOverrideExistingModule
                false,  // needsEagerInit
                false,  // isCxxModule
                true    // isTurboModule
            )
        )
    }
}
