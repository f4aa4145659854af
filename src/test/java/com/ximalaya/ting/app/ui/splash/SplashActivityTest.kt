package com.ximalaya.ting.app.ui.splash

import android.content.ComponentName
import android.os.Looper
import android.view.View
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.agreement.PrivacyDialogFragment
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.base.global.GlobalVariable
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first start: the splash asks for privacy consent; agreeing opens the React Native screen and
 * marks the splash as done, disagreeing only closes the splash.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class SplashActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Before
    fun freshStart() {
        // The media SDK's service is not built: binding to it fails as it does on a device without it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        GlobalVariable.splashLaunched = false
        GlobalVariable.useReactNative = true
    }

    private fun clickInPrivacyDialog(id: Int): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") as PrivacyDialogFragment
        dialog.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    @Test
    fun agreeOpensTheReactNativeScreen() {
        val splash = clickInPrivacyDialog(R.id.tv_agree)
        val deadline = System.currentTimeMillis() + 10_000
        var next = shadowOf(splash).nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(ReactActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("cacheLoginCover", false))
        assertTrue(GlobalVariable.splashLaunched)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesTheSplashOnly() {
        val splash = clickInPrivacyDialog(R.id.tv_cancel)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(GlobalVariable.splashLaunched)
        assertTrue(splash.isFinishing)
    }
}
