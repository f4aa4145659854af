package app.playback

import com.ximalaya.ting.android.car.sdk.startStandInApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's manifest settings: the environment, timeouts and the version-name override. */
@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun manifestSettingsAndVersionOverride() {
        // ProductType reads the xmsdk.api host once: set it (and free the port) before it is first read.
        startStandInApi().stop()
        val locator = ServiceLocator(context)
        // The manifest's XMSDK_ENVIRONMENT is "test": not PRODUCT, so requests keep plain http.
        assertNull(locator.timers.value)
        assertEquals(-1L, locator.getCheckIntervalMs())
        assertEquals(15000L, locator.bufferTimeoutMs.value)
        val systemName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        assertEquals(systemName, locator.appVersion.value)

        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.apply {
                remove("XMSDK_ENVIRONMENT")
                putString("XMSDK_OVERRIDE_APP_VERSION_NAME", "9.9.9")
                putInt("XMSDK_READ_TIMEOUT", 5000)
            }
        val configured = ServiceLocator(context)
        assertEquals(ProductType.PRODUCT, configured.timers.value)
        assertEquals("9.9.9", configured.appVersion.value)
        assertEquals(5000L, configured.getCheckIntervalMs())
    }
}
