package com.ximalaya.ting.app.ui.main.mine.view

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.sdk.CarSDK
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ximalaya.ting.android.car.sdk.withSdkAppKey

/**
 * The Mine tab as the home page's pager holds it: signed out, it shows the login entry, and tapping
 * it opens the login dialog over the tab. The SDK holds its app key but no server answers, so the
 * home page falls back to the Mine and Recommend tabs.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class MineFragmentTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Test
    fun signedOutMineTabOpensTheLoginDialog() = withSdkAppKey<Unit>(RuntimeEnvironment.getApplication()) {
        val app = RuntimeEnvironment.getApplication()
        // No SDK service runs here: binding to it fails, as on a unit without the media SDK.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        CarSDK.getInstance().initialize(app, "test-device")
        // The profile is process-wide: start signed out whatever an earlier test left.
        GlobalUserProfileLiveData.value = UserProfile(false, null)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 10_000
        var mine: MineFragment? = null
        while (mine?.view == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()
        }

        val login = mine!!.requireView().findViewById<TextView>(R.id.tv_login)
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mine.childFragmentManager.fragments.any { it is LoginDialogFragment })
        // MainActivity listens to the process-wide SDK session events until it is destroyed
        controller.pause().stop().destroy()
    }
}
