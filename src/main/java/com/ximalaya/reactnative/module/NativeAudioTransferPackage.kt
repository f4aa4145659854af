/*
 * Registers the audio transfer TurboModule with React Native under the name AudioTransfer, which
 * differs from the class name NativeAudioTransferModule.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NativeAudioTransferPackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // JS must request exactly AudioTransfer; any other name returns null so that other
        // packages can answer.
        return if (name == "AudioTransfer") {
            NativeAudioTransferModule(reactContext)
        } else null
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            mapOf(
                "AudioTransfer" to
                        ReactModuleInfo(
                            "AudioTransfer",
                            "AudioTransfer",
                            false,  // canOverrideExistingModule
                            false,  //needsEagerInit
                            false,  // isCxxModule
                            true // isTurboModule
                        )
            )
        }
    }
}
