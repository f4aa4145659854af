/*
 * Registers the NativeActivityConfig TurboModule with React Native: the info provider advertises
 * the module under that name, and getModule builds a NativeActivityConfigModule only when asked
 * for exactly that name.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeActivityConfigPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Any other name returns null, so this string must match the provider key.
    return if (name == "NativeActivityConfig") {
      NativeActivityConfigModule(reactContext)
    } else null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      mapOf(
        "NativeActivityConfig" to
          ReactModuleInfo(
            "NativeActivityConfig",
            "NativeActivityConfig",
            false,  // canOverrideExistingModule
            false,  //needsEagerInit
            false,  // isCxxModule
            true // isTurboModule
          )
      )
    }
  }
}
