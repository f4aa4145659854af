package app.playback

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's log-env store as SDKContextLite starts it: MmkvUtil.initialize, then the BaseMMKVUtil
 * wrapper over BaseMMKV's "xm_log_mmkv" store.
 */
@RunWith(RobolectricTestRunner::class)
class MmkvUtilTest {

    @Test
    fun envSavedThroughMmkvUtilIsReadBackAfterRestart() {
        val context = RuntimeEnvironment.getApplication()
        // a new process: an earlier test class in this JVM may have started the SDK, which initializes it
        MmkvUtil.appContext = null
        MmkvUtil.utilInstances.clear()
        assertThrows(MmkvException::class.java) { MmkvUtil.getInstance() }
        MmkvUtil.initialize(context)
        val util = MmkvUtil.getInstance()
        assertEquals(0, util.env)
        util.saveEnv(2)

        // A new process: no cached wrapper, the store is read again from files/mmkv.
        MmkvUtil.utilInstances.clear()
        MmkvUtilBase.instances.clear()
        MMKV.initialize(context.cacheDir.absolutePath, null)
        assertEquals(2, MmkvUtil.getInstance().env)
    }
}
