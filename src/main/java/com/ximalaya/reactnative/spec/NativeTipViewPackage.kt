/*
 * Registers the TipView module: getModule builds NativeTipViewModule for NAME, and the info
 * provider reports it under the same constant, so the two stay matched.
 */
package com.ximalaya.reactnative.spec

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeTipViewPackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            NativeTipViewModule.NAME -> NativeTipViewModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // Name and class name are both TipView. Only the last flag, which marks a TurboModule,
            // is true.
            mapOf(
                NativeTipViewModule.NAME to ReactModuleInfo(
                    NativeTipViewModule.NAME,
                    NativeTipViewModule.NAME,
                    false,
                    false,
                    false,
                    true
                ),
            )
        }
    }
}
