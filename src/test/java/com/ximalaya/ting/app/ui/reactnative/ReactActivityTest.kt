/*
 * The media SDK's browser service is made unbindable, React Native is set up, and a one-entry zip
 * is installed as the "rn_car" bundle. Two screens are then opened in a row. The first opens no
 * container and stores the MMKV flag loadBundleWithoutCarSDKInit. The second opens the container
 * at once, and its host loads only the installed bundle's entry. Every screen goes into screens
 * and is destroyed after the test.
 */
package com.ximalaya.ting.app.ui.reactnative

import android.content.ComponentName
import android.os.Looper
import app.bundle.BundleManager
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.runtime.ReactHostImpl
import com.ximalaya.reactnative.bundle.RNBundle
import com.ximalaya.reactnative.newarch.react.XmReactRootView
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.reactnative.RNManager
import com.ximalaya.ting.reactnative.container.ReactFragment
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The React Native screen: on the first start it waits for the media SDK before it opens its
 * container; from the next start on it opens the container at once and loads the installed "rn_car"
 * bundle.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class ReactActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    // each screen listens to the process-wide SDK session events until it is destroyed
    private val screens = mutableListOf<ActivityController<ReactActivity>>()

    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun reactFragmentOfANewScreen(): ReactFragment? {
        // The controller is recorded before the activity is returned, so @After destroys it even
        // if a later assertion fails.
        val activity = Robolectric.buildActivity(ReactActivity::class.java).setup().also { screens += it }.get()
        // Idling runs the posted fragment work before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("reactFragment") as ReactFragment?
    }

    @Test
    fun secondStartOpensTheContainerWithTheInstalledBundle() {
        val app = RuntimeEnvironment.getApplication()
        // Because the bind fails, the SDK never connects, which is the condition the first start
        // waits on.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        RNManager.init(app, null)
        DefaultNewArchitectureEntryPoint.load(true, true, true)
        val zip = File(app.cacheDir, "rn_car.zip")
        // The zip holds a single entry, index.bundle, which is the name the bundle's "entry" field
        // below refers to.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("run()".toByteArray()) }
        val store = BundleManager.InstanceHolder.INSTANCE
        store.assembleBundle(zip, RNBundle(JSONObject("""{"bundleName":"rn_car","version":"1.0","entry":"index.bundle"}""")))

        // The call order matters: the second screen opens the container only because this first
        // start stored the flag.
        assertNull(reactFragmentOfANewScreen())
        assertEquals(true, MMKVUtils.getBoolean("loadBundleWithoutCarSDKInit", false))

        val root = reactFragmentOfANewScreen()!!.getReactRootView() as XmReactRootView
        val host = root.reactDelegate.reactHost as ReactHostImpl
        // Exactly one script was loaded, and it is the installed bundle's entry path.
        assertEquals(listOf(store.queryLocalBundle("rn_car")!!.entryPath), host.loadedScripts)
    }
}
