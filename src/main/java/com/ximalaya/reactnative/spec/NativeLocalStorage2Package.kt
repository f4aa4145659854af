/*
 * Exposes NativeLocalStorage2Module to React Native. getModule builds a fresh module only for an
 * exact name match, and the info provider advertises that single name.
 */
package com.ximalaya.reactnative.spec

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeLocalStorage2Package : BaseReactPackage() {
  override fun getModule(
    name: String,
    reactContext: ReactApplicationContext
  ): NativeModule? {
    return if (name == NativeLocalStorage2Module.NAME) {
      NativeLocalStorage2Module(reactContext)
    } else {
      // Any other name gets null, so this package serves only this module.
      null
    }
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      mapOf(
        NativeLocalStorage2Module.NAME to ReactModuleInfo(
          NativeLocalStorage2Module.NAME,
          NativeLocalStorage2Module.NAME,
          false,
          false,
          false,
          true
        )
      )
    }
  }
}
