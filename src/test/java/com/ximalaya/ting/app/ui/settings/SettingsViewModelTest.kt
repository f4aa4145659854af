/*
 * Writes a 4 KB file into the app's cache directory, asks SettingsViewModel to clear the cache,
 * then waits for its LiveData to report success. The result comes back asynchronously, so the loop
 * sleeps and drains the main looper, where LiveData updates are delivered.
 */
package com.ximalaya.ting.app.ui.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Settings: "clear cache" empties the app's cache and the page is told there is none left. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    @Test
    fun clearingCacheReportsNoCacheLeft() {
        val context = RuntimeEnvironment.getApplication()
        File(context.cacheDir, "img.bin").writeBytes(ByteArray(4096))
        val vm = SettingsViewModel(SettingsRepository())
        vm.clearAppCacheData(context)
        // The wait gives up after 5 s, and the assertions below then fail on a result that is null
        // or false.
        val deadline = System.currentTimeMillis() + 5000
        while (vm.cacheClearResult.value != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
        assertEquals(true, vm.cacheClearResult.value)
        assertEquals(false, vm.isExistCache.value)
        // A cache directory that listFiles cannot read counts as empty through the ?: 0.
        assertEquals(0, context.cacheDir.listFiles()?.size ?: 0)
    }
}
