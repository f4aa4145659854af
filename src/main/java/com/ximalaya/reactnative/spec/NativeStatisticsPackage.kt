/*
 * Exposes one React Native module, Statistics, building NativeStatisticsModule on request and
 * describing it to the module registry.
 */
package com.ximalaya.reactnative.spec

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeStatisticsPackage : BaseReactPackage() {
    /**
     * Any other name yields null, so this package supplies no other module.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "Statistics" -> NativeStatisticsModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // Only the last flag, which marks a TurboModule, is true.
            mapOf(
                "Statistics" to ReactModuleInfo("Statistics", "Statistics", false, false, false, true)
            )
        }
    }
}
