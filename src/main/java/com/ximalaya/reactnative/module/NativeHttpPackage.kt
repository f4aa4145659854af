/*
 * Makes NativeHttpModule available to React Native under the name "NativeHttp". getModule creates
 * a new module only for that exact name and returns null for any other name. The info provider
 * describes that same single entry.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeHttpPackage : BaseReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name as String) {
            "NativeHttp" ->  NativeHttpModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // After the name and class name, the flags mark the module as not overriding an
            // existing one, not eagerly initialised, not a C++ module, and a TurboModule.
            val valueMap: Map<String, ReactModuleInfo> = mapOf<String, ReactModuleInfo>(
                "NativeHttp" to ReactModuleInfo(
                    "NativeHttp" as String,
                    "NativeHttp" as String,
                    false,
                    false,
                    false,
                    true
                )
            )
            valueMap
        }
    }
}
