/*
 * Applies night mode through ThemePreference, asks NativeXMDarkMode.isDarkMode, switches back to
 * day mode and asks again, expecting true and then false. Each promise's resolve appends to
 * answers, so the list keeps call order. @After applies day mode again for the tests that follow.
 */
package com.ximalaya.reactnative.module

import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.PromiseImpl
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeXMDarkModeSpec
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.theme.ThemePreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The React Native screens ask NativeXMDarkMode for the theme the settings applied, on every call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NativeXMDarkModeModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        // Day mode is applied rather than a saved earlier mode, so every run ends in
        // MODE_NIGHT_NO.
        ThemePreference.applyMode(app, AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun answersTheThemeAppliedAtTheTimeOfTheCall() {
        val module = businessReactContext().getNativeModule("NativeXMDarkMode") as NativeXMDarkModeSpec
        val answers = mutableListOf<Any?>()

        ThemePreference.applyMode(app, AppCompatDelegate.MODE_NIGHT_YES)
        // Asked right after each applyMode, so the answer must reflect the mode at call time and
        // not one captured when the module was made.
        module.isDarkMode(PromiseImpl({ answers += it[0] }, null))
        ThemePreference.applyMode(app, AppCompatDelegate.MODE_NIGHT_NO)
        module.isDarkMode(PromiseImpl({ answers += it[0] }, null))

        assertEquals(listOf<Any?>(true, false), answers)
    }
}
