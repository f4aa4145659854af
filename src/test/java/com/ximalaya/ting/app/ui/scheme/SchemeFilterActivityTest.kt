package com.ximalaya.ting.app.ui.scheme

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.ting.app.ui.hotip.HotIpActivity
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.splash.SplashActivity
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.ReactNativeConfigManager
import com.ximalaya.ting.common.manager.config.ReactNativeConfigModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A tingcar:// link before the program's screens have started, on the real App with native screens
 * (the client config's useReactNative off): the manifest hands it to SchemeFilterActivity, which
 * hands it to the splash; the splash (privacy already signed) hands it on to MainActivity, and
 * MainActivity routes it through UriRouter and TheRouter's route map to the screen it names.
 */
@RunWith(RobolectricTestRunner::class)
class SchemeFilterActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // MainActivity listens to the process-wide SDK session events until it is destroyed
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun nativeScreens() {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        // Robolectric does not create the manifest's providers; TheRouter starts from its own
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        GlobalVariable.splashLaunched = false
        // as the start reads the stored client config
        ReactNativeConfigManager.setReactNativeConfig(ReactNativeConfigModel(useReactNative = false))
        GlobalVariable.useReactNative = ReactNativeConfigManager.useReactNative()
    }

    @After
    fun reset() {
        screens.forEach { it.pause().stop().destroy() }
        ReactNativeConfigManager.setReactNativeConfig(ReactNativeConfigModel())
        GlobalVariable.useReactNative = true
        GlobalVariable.splashLaunched = false
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** TheRouter queues a navigation until its route map is read, so this waits for the start. */
    private fun nextStarted(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing started")
    }

    @Test
    fun deepLinkBeforeTheStartGoesThroughTheSplashAndTheHomeToItsScreen() {
        AgreementManager.setFirstInstallPrivacySigned()
        val link = Uri.parse("tingcar://open?msg_type=hot_ip_more&title=Hot")
        val view = Intent(Intent.ACTION_VIEW, link)
        view.component = ComponentName(app, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

        val filter = start(view)
        assertTrue(filter is SchemeFilterActivity)
        val toSplash = nextStarted()
        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        assertTrue(filter.isFinishing)

        start(toSplash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val toMain = nextStarted()
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        assertEquals(link, toMain.data)

        start(toMain)
        val toScreen = nextStarted()
        assertEquals(HotIpActivity::class.java.name, toScreen.component?.className)
        assertEquals("Hot", toScreen.getStringExtra("title"))
        assertEquals("Hot", (start(toScreen) as HotIpActivity).getPageTitle())
    }
}
