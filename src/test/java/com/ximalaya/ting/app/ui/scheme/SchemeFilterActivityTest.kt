package com.ximalaya.ting.app.ui.scheme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.splash.SplashActivity
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.manager.AgreementManager
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tingcar:// link before the app has started: SchemeFilterActivity hands it to the splash, and the
 * splash (privacy already signed, native screens) hands it on to MainActivity,
 * which routes it through UriRouter.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class SchemeFilterActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Before
    fun freshStart() {
        GlobalVariable.splashLaunched = false
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** TheRouter queues a navigation until its route map is read, so this waits for the start. */
    private fun nextStarted(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing started")
    }

    @Test
    fun deepLinkBeforeTheStartGoesThroughTheSplashToTheHome() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        AgreementManager.setFirstInstallPrivacySigned()
        GlobalVariable.useReactNative = false
        val link = Uri.parse("tingcar://open?msg_type=hot_ip_more&title=Hot")

        val filter = start(SchemeFilterActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        val toSplash = nextStarted()
        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        assertTrue(filter.isFinishing)

        start(SplashActivity::class.java, toSplash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val toMain = nextStarted()
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        assertEquals(link, toMain.data)
    }
}
