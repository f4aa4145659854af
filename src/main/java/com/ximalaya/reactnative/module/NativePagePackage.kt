/*
 * Gives React Native the page module under NativePageModule.NAME and builds it lazily on first
 * request.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativePagePackage : BaseReactPackage() {

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // Using the module's NAME constant keeps this check and the info-provider key the same;
        // any other name returns null.
        if (name == NativePageModule.NAME) {
            return NativePageModule(reactContext)
        } else {
            return null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
        ReactModuleInfoProvider {
            // Name and className are both the NAME constant, declared as a lazily created
            // TurboModule that may not replace an existing module with the same name.
            mapOf(
                NativePageModule.NAME to ReactModuleInfo(
                    name = NativePageModule.NAME,
                    className = NativePageModule.NAME,
                    canOverrideExistingModule = false,
                    needsEagerInit = false, // 延迟加载
                    isCxxModule = false,
                    isTurboModule = true
                )
            )
        }

}
