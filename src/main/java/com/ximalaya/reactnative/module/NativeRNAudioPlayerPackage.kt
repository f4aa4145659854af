/*
 * Registers the native audio player module with React Native as a TurboModule named
 * NaitveRNAudioPlayer, created only when requested.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeRNAudioPlayerPackage: BaseReactPackage() {

  /**
   * Any other name yields null, so only that exact name creates the module.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == "NaitveRNAudioPlayer") {
      NativeRNAudioPlayerModule(reactContext)
    } else {
      null
    }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      // The map key and both name arguments repeat the string getModule checks, keeping lookup and
      // creation consistent.
      mapOf(
        "NaitveRNAudioPlayer" to ReactModuleInfo(
          "NaitveRNAudioPlayer",
          "NaitveRNAudioPlayer",
          false,  // canOverrideExistingModule
          false,  // needsEagerInit
          false,  // isCxxModule
          true // isTurboModule
        )
      )
    }
  }
}
