package com.ximalaya.ting.app.ui.main

import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.android.car.sdk.withSdkOnStandIn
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
 * The native home page: it asks the media SDK's request provider (.xm.request) for the server's
 * tabs, and the provider fetches them from the stand-in server once the SDK holds its app key; a
 * cell of the category popup opens its tab.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class MainActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Test
    fun homeShowsTheServersTabsThroughTheRequestProvider() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        CarSDK.getInstance().initialize(app, "test-device")
        val tabs = withSdkOnStandIn(app) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val tabs = controller.get().mTabLayout!!
            val deadline = System.currentTimeMillis() + 10_000
            while (tabs.tabCount == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // the category popup lists the tabs after the mine tab; a cell opens its tab
            controller.get().findViewById<View>(R.id.iv_tab_detail).performClick()
            val cells = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_all_category)
            cells.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
            cells.layout(0, 0, 1280, 720)
            cells.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val chosen = tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString()
            // MainActivity listens to the process-wide SDK session events until it is destroyed
            controller.pause().stop().destroy()
            assertEquals("有声书", chosen)
            tabs
        }
        assertEquals(listOf("我的", "推荐", "有声书", "音乐", "电台"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
