/*
 * Answers JavaScript's dark mode query by resolving the promise with
 * ThemePreference.isNightMode(), read fresh on each call.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeXMDarkModeSpec
import com.ximalaya.ting.base.theme.ThemePreference

class NativeXMDarkModeModule(reactContext: ReactApplicationContext) : NativeXMDarkModeSpec(reactContext) {

    override fun isDarkMode(promise: Promise) {
        promise.resolve(ThemePreference.isNightMode())
    }
}
