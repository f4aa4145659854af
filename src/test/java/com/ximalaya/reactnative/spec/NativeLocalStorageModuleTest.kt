/*
 * Builds NativeLocalStorage straight from its package on a bare ReactApplicationContext. It
 * writes, reads and removes one key, checking the module's answers against the SharedPreferences
 * file my_prefs directly.
 */
package com.ximalaya.reactnative.spec

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** JS's NativeLocalStorage (the React Native screen's stored values) rests on this module. */
@RunWith(RobolectricTestRunner::class)
class NativeLocalStorageModuleTest {

    @Test
    fun storedValueIsReadBackAndRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val module = NativeLocalStoragePackage()
            .getModule("NativeLocalStorage", ReactApplicationContext(app)) as NativeLocalStorageSpec

        // setItem takes the value first and the key second: here the value dark goes under the key
        // theme.
        module.setItem("dark", "theme")
        assertEquals("dark", module.getItem("theme"))
        assertEquals("dark", app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("theme", null))

        module.removeItem("theme")
        // Removal deletes the key rather than storing an empty value, so contains is false.
        assertEquals(false, app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).contains("theme"))
    }
}
