/*
 * Drives ReactFragment inside a bare host activity and checks which script the runtime behind
 * XmReactRootView loads and which load state the view reaches. Each test builds a zip holding one
 * index.bundle entry and either installs it into the BundleManager store or serves it from a local
 * HTTP server. It then opens a fragment that names the bundle.
 * DefaultNewArchitectureEntryPoint.load chooses the runtime. All flags on gives ReactHostImpl, and
 * the other setting gives the bridge's ReactInstanceManager. It is called before the fragment
 * opens.
 */
package com.ximalaya.ting.reactnative.container

import android.os.Bundle
import android.os.Looper
import app.bundle.BundleManager
import com.sun.net.httpserver.HttpServer
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.runtime.ReactHostImpl
import com.ximalaya.reactnative.api.R
import com.ximalaya.reactnative.bundle.RNBundle
import com.ximalaya.reactnative.newarch.react.XmReactRootView
import com.ximalaya.reactnative.spec.NativeStatisticsModule
import com.ximalaya.reactnative.spec.NativeTipViewModule
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.reactnative.RNManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rnregistry.RNContainerConfig
import rnregistry.LoadErrorListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The React Native screen: ReactFragment asks the bundle layer for its bundle and loads it into the
 * runtime, downloading it first when only the server lists it; an installed bundle whose entry file
 * is gone ends in the error view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReactFragmentTest {
    /**
     * A minimal BaseActivity whose layout is a platform list row, enough to host the fragment in
     * android.R.id.content.
     */
    class HostActivity : BaseActivity() {
        override fun onBindLayout() = android.R.layout.simple_list_item_1
        override fun initView() {}
    }

    @After
    fun reset() {
        // The error listener lives in a static config, so it is cleared after each test.
        RNContainerConfig.loadErrorListener = null
    }

    /**
     * Returns the bundle as the store reports it after installing, so its entryPath is the path
     * the container is expected to load.
     */
    private fun install(name: String): RNBundle {
        val app = RuntimeEnvironment.getApplication()
        RNManager.init(app, null)
        DefaultNewArchitectureEntryPoint.load(true, true, true)
        val zip = File(app.cacheDir, "$name.zip")
        // The zip's single entry name matches the manifest's entry field built below.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("run()".toByteArray()) }
        val store = BundleManager.InstanceHolder.INSTANCE
        // queryLocalBundle looks the bundle up by name, and the !! fails the test if the assemble
        // step installed nothing.
        store.assembleBundle(zip, RNBundle(JSONObject("""{"bundleName":"$name","version":"1.0","entry":"index.bundle"}""")))
        return store.queryLocalBundle(name)!!
    }

    /**
     * commitNow attaches the fragment at once, and idling the main looper runs the work it posted,
     * so the returned view has already begun loading.
     */
    private fun open(name: String): XmReactRootView {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = ReactFragment.newInstance(Bundle().apply { putString("bundle", name) }, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.getReactRootView() as XmReactRootView
    }

    @Test
    fun installedBundleIsLoadedIntoTheRuntimeAndShown() {
        val bundle = install("rn_car")
        val root = open("rn_car")

        val host = root.reactDelegate.reactHost as ReactHostImpl
        // loadedScripts lists every script handed to the host. Exactly the entry path means the
        // installed file was loaded once.
        assertEquals(listOf(bundle.entryPath), host.loadedScripts)
        assertEquals(XmReactRootView.RN_LOADING_STARTED_SUCCESS, root.loadState)

        // The bundle's JS tells the container it runs and has drawn its first page.
        val context = root.reactApplicationContext
        (context.getNativeModule("Statistics") as NativeStatisticsModule).runApplication()
        (context.getNativeModule("TipView") as NativeTipViewModule).hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the JS has reported that it runs and has hidden the loading tip, the state moves on
        // from started to the cached-success value.
        assertEquals(XmReactRootView.RN_LOADING_CACHED_SUCCESS, root.loadState)
    }

    @Test
    fun aSecondLoadOfAStartedBundleStartsItsNewHostWithIt() {
        val bundle = install("rn_car")
        val root = open("rn_car")

        // The view is asked again for the bundle it has started; it builds a new host for it.
        root.loadRNBundle(root.reactDelegate.activity, "rn_car", root.reactView, root.reactBackPressListener, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The host is read again after the reload, and its list holds the entry path once.
        assertEquals(listOf(bundle.entryPath), (root.reactDelegate.reactHost as ReactHostImpl).loadedScripts)
    }

    @Test
    fun theBridgeRuntimeGoesWithItsScreen() {
        val bundle = install("rn_car")
        // Selects the bridge runtime. The finally block restores the new architecture for the
        // tests that follow.
        DefaultNewArchitectureEntryPoint.load(true, false, false)
        try {
            val root = open("rn_car")
            // In this mode the delegate's legacyHost carries a ReactInstanceManager, which records
            // the scripts it loaded.
            val manager = root.reactDelegate.legacyHost!!.reactInstanceManager
            assertEquals(listOf(bundle.entryPath), manager.loadedScripts)

            // The screen's fragment is destroyed, and the runtime with it.
            val fragments = (root.reactDelegate.activity as HostActivity).supportFragmentManager
            fragments.beginTransaction().remove(fragments.findFragmentById(android.R.id.content)!!).commitNow()
            assertNull(manager.currentReactContext)
        } finally {
            DefaultNewArchitectureEntryPoint.load(true, true, true)
        }
    }

    @Test
    fun bundleOnlyTheServerListsIsDownloadedThenLoaded() {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("run()".toByteArray()) }
        }.toByteArray()
        // The hex MD5 of the exact bytes served, two lowercase digits per byte, goes into the
        // server listing so the download can be checked against it.
        val md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }
        // Port 0 lets the system pick a free port, and every path answers with the same zip.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, zip.size.toLong())
            exchange.responseBody.use { it.write(zip) }
        }
        server.start()
        RNManager.init(RuntimeEnvironment.getApplication(), null)
        DefaultNewArchitectureEntryPoint.load(true, true, true)
        val store = BundleManager.InstanceHolder.INSTANCE
        // Setting serverRepo.bundles directly lists rn_new on the server side with nothing
        // installed, so opening it must go through the download.
        store.serverRepo.bundles = arrayListOf(RNBundle(JSONObject(
            """{"bundleName":"rn_new","version":"2.0","entry":"index.bundle","url":"http://127.0.0.1:${server.address.port}/rn_new.zip","md5":"$md5"}""")))
        try {
            val root = open("rn_new")
            val deadline = System.currentTimeMillis() + 10_000
            // The download finishes off the main looper, so the loop sleeps and drains the looper
            // for up to 10 s until the view reports the started state.
            while (root.loadState != XmReactRootView.RN_LOADING_STARTED_SUCCESS && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The entry path comes from the bundle the download installed, not from the listing.
            val installed = store.queryLocalBundle("rn_new")!!
            assertEquals(listOf(installed.entryPath), (root.reactDelegate.reactHost as ReactHostImpl).loadedScripts)
        } finally {
            // Stops with no delay so the test does not wait on open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun bundleWithoutItsEntryFileEndsInTheError() {
        val shown = mutableListOf<String>()
        // Collects each message the container shows as a load error.
        RNContainerConfig.loadErrorListener = object : LoadErrorListener {
            override fun onLoadErrorShow(msg: String) {
                shown += msg
            }

            override fun onLeaveLoadError() {}
        }
        // The bundle stays listed in the store, but the file it names is deleted before the
        // fragment opens.
        File(install("rn_lost").entryPath).delete()
        val root = open("rn_lost")

        assertEquals(-6, root.loadState)
        // Only one message, the default error string, reaches the listener.
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.xm_rn_error_default)), shown)
    }
}
