/*
 * Installs a function handler in RNManager whose absorptionColor replies at once with a fixed ARGB
 * integer. It then calls NativeImage.getMainColor and checks that the promise resolves with that
 * colour split into a, r, g and b. The resolve callback stores the map, and the asserts read it
 * right after the call.
 */
package com.ximalaya.reactnative.module

import android.app.Application
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeImageSpec
import com.ximalaya.ting.reactnative.AbsorptionColor
import com.ximalaya.ting.reactnative.IFunctionHandler
import com.ximalaya.ting.reactnative.RNManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The React Native screens take an image's main colour through NativeImage.getMainColor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeImageModuleTest {

    @Test
    fun mainColorComesFromTheAppsHandlerSplitIntoArgb() {
        val app = RuntimeEnvironment.getApplication()
        RNManager.init(app, object : IFunctionHandler {
            override fun absorptionColor(url: String, callback: AbsorptionColor?) {
                // As a Long, 0x80FF0000 is above Int.MAX_VALUE, so toInt keeps the bit pattern as
                // a negative Int. The channels are alpha 0x80 = 128, red 0xFF = 255, green 0 and
                // blue 0.
                callback?.colorCallback(0x80FF0000.toInt())
            }

            override fun handleRouter(uri: String): Boolean = false
        })
        val module = businessReactContext().getNativeModule("NativeImage") as NativeImageSpec

        var color: ReadableMap? = null
        // Only resolve is supplied. If it never runs, color stays null and the first !! below
        // throws.
        module.getMainColor("http://127.0.0.1/cover.jpg", PromiseImpl({ color = it[0] as ReadableMap }, null))

        assertEquals(128, color!!.getInt("a"))
        assertEquals(255, color!!.getInt("r"))
        assertEquals(0, color!!.getInt("g"))
        assertEquals(0, color!!.getInt("b"))
    }
}
