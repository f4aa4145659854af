/*
 * Exercises AppCacheDataManager on the app's cache directory. It clears first so leftovers from
 * other tests cannot skew the size. It then measures a file nested one directory deep, formats
 * that size and clears again.
 */
package com.ximalaya.ting.base.utils

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The settings screen's cache size and "clear cache" (SettingsViewModel) rest on these. */
@RunWith(RobolectricTestRunner::class)
class AppCacheDataManagerTest {

    @Test
    fun cacheIsMeasuredFormattedAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        AppCacheDataManager.clearAllCache(context)
        assertFalse(AppCacheDataManager.isExistCache(context))

        File(context.cacheDir, "sub").mkdirs()
        File(context.cacheDir, "sub/a.bin").writeBytes(ByteArray(1536))
        assertEquals(1536L, AppCacheDataManager.getTotalCacheSize(context))
        // 1536 bytes / 1024 = 1.5, shown with one decimal and a KB suffix. The expected text is
        // built with the default locale's decimal separator.
        assertEquals(String.format("%.1f KB", 1.5f), AppCacheDataManager.getTotalCacheSizeWithFormat(context))

        AppCacheDataManager.clearAllCache(context)
        // Clearing removes the subdirectory itself, not only the file inside it.
        assertFalse(File(context.cacheDir, "sub").exists())
        assertTrue(AppCacheDataManager.getTotalCacheSize(context) == 0L)
    }
}
