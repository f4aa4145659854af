/*
 * Registers NativeToastModule with React Native as a TurboModule named NativeToast. It cannot
 * override an existing module, is not eagerly initialized and is not a C++ module.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeToastPackage() : BaseReactPackage() {

  /**
   * Returns null for any name other than NativeToast.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == "NativeToast") {
      NativeToastModule(reactContext)
    } else {
      null
    }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      mapOf(
        "NativeToast" to ReactModuleInfo(
          "NativeToast",
          "NativeToast",
          false,
          false,
          false,
          true
        )
      )
    }
  }
}
