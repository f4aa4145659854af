package com.ximalaya.ting.app.ui.splash

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.agreement.PrivacyDialogFragment
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.base.global.GlobalVariable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import universal.App

/**
 * The program's start as the manifest names it (Application universal.App, SplashActivity as
 * launcher): the splash asks for privacy consent; agreeing opens the React Native screen and marks
 * the splash as done, disagreeing only closes the splash and the next start asks again; a later
 * start after agreeing skips the dialog. The screen it opens shows the play bar's and the search
 * box's controls.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() {
        // The media SDK's service is not built: binding to it fails as it does on a device without it.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        GlobalVariable.splashLaunched = false
    }

    /** Starts what the launcher intent resolves to, as a launcher does. */
    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    private fun privacyDialog(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") as PrivacyDialogFragment?

    private fun click(splash: SplashActivity, id: Int) {
        privacyDialog(splash)!!.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStarted(a: Activity): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        var next = shadowOf(a).nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(a).nextStartedActivity
        }
        return next
    }

    @Test
    fun firstStartAgreeOpensTheReactNativeScreen() {
        assertTrue(app is App)
        val splash = launch()
        click(splash, R.id.tv_agree)
        val next = nextStarted(splash)
        assertEquals(ReactActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("cacheLoginCover", false))
        assertTrue(GlobalVariable.splashLaunched)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstStartDisagreeClosesTheSplashAndAsksAgainNextStart() {
        val splash = launch()
        click(splash, R.id.tv_cancel)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(GlobalVariable.splashLaunched)
        assertTrue(splash.isFinishing)
        assertNotNull(privacyDialog(launch()))
    }

    @Test
    fun laterStartSkipsTheDialog() {
        val first = launch()
        click(first, R.id.tv_agree)
        nextStarted(first)
        GlobalVariable.splashLaunched = false          // a new process: only the stored consent remains
        val splash = launch()
        assertNull(privacyDialog(splash))
        val next = nextStarted(splash)
        assertEquals(ReactActivity::class.java.name, next.component?.className)
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun firstScreenShowsThePlayBarAndSearchControls() {
        val splash = launch()
        click(splash, R.id.tv_agree)
        val screen = Robolectric.buildActivity(ReactActivity::class.java, nextStarted(splash)).setup()
        try {
            shadowOf(Looper.getMainLooper()).idle()
            for (id in listOf(R.id.iv_media_rewind, R.id.iv_media_pre, R.id.iv_media_play_pause, R.id.iv_media_next,
                    R.id.iv_media_forward, R.id.iv_search_icon, R.id.iv_search_ai_agent)) {
                val control = screen.get().findViewById<ImageView>(id)
                val name = app.resources.getResourceEntryName(id)
                assertTrue(name, control.width > 0 && control.height > 0 && control.getGlobalVisibleRect(Rect()))
                assertNotNull(name, control.drawable)
            }
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
