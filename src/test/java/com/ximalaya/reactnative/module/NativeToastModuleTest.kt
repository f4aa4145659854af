/*
 * Replaces ToastUtil.toast with a lambda that records each message. It sends a text and then a
 * null through NativeToast.showToast and expects only the text to be recorded. @After puts the
 * saved lambda back.
 */
package com.ximalaya.reactnative.module

import android.app.Application
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeToastSpec
import com.ximalaya.ting.base.utils.ToastUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** JS's NativeToast shows its messages through the app's ToastUtil. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeToastModuleTest {
    /**
     * Captured when the test instance is made, before the test swaps the function.
     */
    private val original = ToastUtil.toast

    @After
    fun restore() {
        ToastUtil.toast = original
    }

    @Test
    fun messageFromJsIsShownAndNullIsDropped() {
        val shown = mutableListOf<CharSequence>()
        ToastUtil.toast = { message, _ -> shown += message }
        val module = businessReactContext().getNativeModule("NativeToast") as NativeToastSpec

        module.showToast("saved")
        // A null message must not reach ToastUtil, so shown keeps exactly one entry.
        module.showToast(null)

        assertEquals(listOf<CharSequence>("saved"), shown)
    }
}
