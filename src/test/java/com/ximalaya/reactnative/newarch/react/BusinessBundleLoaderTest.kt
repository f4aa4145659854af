/*
 * Builds a zip holding one entry file and installs it through BundleManager as the bundle rn_home
 * with that entry. The stored record is then handed to a BusinessBundleLoader. A fake
 * JSBundleLoaderDelegate records the path or asset URL each load call gives it, and loadScript
 * runs twice on the same delegate.
 */
package com.ximalaya.reactnative.newarch.react

import android.app.Application
import android.content.res.AssetManager
import app.bundle.BundleManager
import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.ximalaya.reactnative.bundle.RNBundle
import com.ximalaya.ting.reactnative.RNManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The business bundle loader hands the installed bundle's entry file to the React instance, once per instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BusinessBundleLoaderTest {
    @Test
    fun installedBundleEntryGoesToTheInstanceOnce() {
        val app = RuntimeEnvironment.getApplication()
        // RNManager is initialized with a null handler, which is enough for the bundle store to
        // use the application.
        RNManager.init(app, null)
        val zip = File(app.cacheDir, "rn_home.zip")
        // The zip holds a single entry, index.bundle, whose content run() lets the test recognize
        // the unpacked file later.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("run()".toByteArray()) }
        val store = BundleManager.InstanceHolder.INSTANCE
        // The JSON names the bundle, its version and its entry, and the entry field matches the
        // zip entry written above.
        store.assembleBundle(zip, RNBundle(JSONObject("""{"bundleName":"rn_home","version":"3.1","entry":"index.bundle"}""")))
        val loaded = mutableListOf<String>()
        val instance = object : JSBundleLoaderDelegate {
            override fun loadScriptFromAssets(assetManager: AssetManager, assetURL: String, loadSynchronously: Boolean) {
                loaded += assetURL
            }

            override fun loadScriptFromFile(fileName: String, sourceURL: String, loadSynchronously: Boolean) {
                loaded += fileName
            }

            override fun setSourceURLs(deviceURL: String, remoteURL: String) {}
        }
        val loader = BusinessBundleLoader()
        // The loader works from the record that assembleBundle just stored.
        loader.rnBundle = store.queryLocalBundle("rn_home")

        assertEquals("rn_home", loader.loadScript(instance))
        // Both calls return the bundle name, including the second one, which loads nothing.
        assertEquals("rn_home", loader.loadScript(instance))

        assertEquals(1, loaded.size)
        // The path handed over is a file on disk holding the zipped entry's text, so the script
        // came from the installed bundle and not from assets.
        assertEquals("run()", File(loaded[0]).readText())
    }
}
