/*
 * Registers the NativeAlbumConfig TurboModule with React Native, exposing the album settings
 * module. The info provider declares it a TurboModule that is not eagerly initialized, not C++
 * based and not allowed to replace an existing module. getModule creates a new
 * NativeAlbumConfigModule only for that exact name.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeAlbumConfigPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
      return if (name == "NativeAlbumConfig") {
          NativeAlbumConfigModule(reactContext)
      } else null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
      return ReactModuleInfoProvider {
          mapOf(
              "NativeAlbumConfig" to
                      ReactModuleInfo(
                          "NativeAlbumConfig",
                          "NativeAlbumConfig",
                          false,  // canOverrideExistingModule
                          false,  //needsEagerInit
                          false,  // isCxxModule
                          true // isTurboModule
                      )
          )
      }
  }
}
