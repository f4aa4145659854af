/*
 * Supplies the switches that React Native setup reads, each a JVM static method so Java callers
 * need no instance. Four return fixed literals and two forward to ReactNativeFeatureFlags. Every
 * method logs its value through Logger.d before returning it, and no state is kept between calls.
 */
package com.ximalaya.reactnative.newarch.constants

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import kotlin.jvm.JvmStatic
import com.ximalaya.reactnative.utils.Logger

object RNNewArchConfig {
    /**
     * Is React Native New Architecture enabled?
     */
    @JvmStatic
    fun isNewArchEnabled(): Boolean {
        val isNewArchEnabled = true
        Logger.d("isNewArchEnabled $isNewArchEnabled")
        return isNewArchEnabled
    }

    @JvmStatic
    fun getUseDeveloperSupport(): Boolean {
        // Always false; no build type or flag changes it.
        val useDeveloperSupport = false
        Logger.d("getUseDeveloperSupport $useDeveloperSupport")
        return useDeveloperSupport
    }

    /**
     * Is Hermes enabled?
     */
    @JvmStatic
    fun isHermesEnabled(): Boolean {
        val isEnabled = true
        Logger.d("isHermesEnabled $isEnabled")
        return isEnabled
    }

    @JvmStatic
    fun enableFabricRenderer(): Boolean {
        // The flag is read on each call, not cached, so the result follows whatever
        // ReactNativeFeatureFlags reports at that moment.
        val enable = ReactNativeFeatureFlags.enableFabricRenderer()
        Logger.d("enableFabricRenderer $enable")
        return enable
    }

    @JvmStatic
    fun enableBridgelessArchitecture(): Boolean {
        val enable = ReactNativeFeatureFlags.enableBridgelessArchitecture()
        Logger.d("enableBridgelessArchitecture $enable")
        return enable
    }

    @JvmStatic
    fun useXmReactRootViewNew(): Boolean {
        // Fixed true, like the new-architecture and Hermes switches above.
        val use = true
        Logger.d("useXmReactRootViewNew $use")
        return use
    }
}
