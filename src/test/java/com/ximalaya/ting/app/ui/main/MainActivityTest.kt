package com.ximalaya.ting.app.ui.main

import android.content.ComponentName
import android.os.Looper
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.sdk.CarSDK
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The native home page: it asks the media SDK's request provider for the server's tabs; when that
 * answer cannot be had (here no SDK service runs) it falls back to the Mine and Recommend tabs and
 * opens Recommend.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class MainActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Test
    fun homeFallsBackToMineAndRecommendWithoutTheSdk() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        CarSDK.getInstance().initialize(app, "test-device")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = activity.mTabLayout!!
        val deadline = System.currentTimeMillis() + 10_000
        while (tabs.tabCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("我的", "推荐"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        // MainActivity listens to the process-wide SDK session events until it is destroyed
        controller.pause().stop().destroy()
    }
}
