/*
 * Drives the React Native bundle store through its two entry points. The first test serves one zip
 * from a local HttpServer and feeds RNConfigManager a refresh response listing two bundles with
 * that zip's MD5. BundleManager, registered as a config callback, then downloads and installs what
 * the header blacklist allows, while the test polls storage and idles the main looper. The second
 * test calls assembleBundle directly, showing that an incremental package is only unpacked over
 * the version named as its baseVersion. RNManager.init runs first in both.
 */
package app.bundle

import android.app.Application
import android.os.Looper
import app.rn.download.AssembleException
import com.ximalaya.reactnative.bundle.RNBundle
import com.sun.net.httpserver.HttpServer
import com.ximalaya.ting.reactnative.RNManager
import http.HttpResult
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rn.config.RNConfigManager
import rnregistry.RNContainerConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A config refresh lists the bundles; the store downloads each one not blacklisted from its url,
 * checks its MD5, unpacks it into place, and afterwards gives it by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundleStoreTest {
    /**
     * Port 0 picks a free port; the server is created with the test instance but started only in
     * the test that adds its handler.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Synchronized because the server's handler threads append while the test thread reads.
     */
    private val requested = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun stop() {
        server.stop(0)
        // The blacklist switch is global, so it is turned back off for later tests.
        RNContainerConfig.headerBlackListEnabled = false
    }

    @Test
    fun refreshedBundleIsDownloadedInstalledAndFoundInTheStore() {
        // A one-entry zip whose entry is the bundle's code; every request path gets these same
        // bytes.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("rn_car.bundle.hbc")); it.write("main()".toByteArray()) }
        }.toByteArray()
        // Lower-case hex, two digits per byte, the form written into each bundle's md5 field
        // below.
        val md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.path
            exchange.sendResponseHeaders(200, zip.size.toLong())
            exchange.responseBody.use { it.write(zip) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        RNManager.init(RuntimeEnvironment.getApplication(), null)
        // With the header blacklist on, rnBlackBundleList names rn_old, so only rn_car is
        // downloaded.
        RNContainerConfig.headerBlackListEnabled = true
        val bundles = BundleManager.InstanceHolder.INSTANCE
        val config = RNConfigManager.SingletonHolder.INSTANCE
        val body = """{"ret":0,"rnBlackBundleList":"rn_old","data":[
            {"bundleName":"rn_car","version":"1.2.0","entry":"rn_car.bundle","url":"$base/rn_car.zip","md5":"$md5"},
            {"bundleName":"rn_old","version":"1.0.0","entry":"rn_old.bundle","url":"$base/rn_old.zip","md5":"$md5"}]}"""
        // HttpResult takes a real OkHttp Response; only the request URL, protocol and a 200 status
        // are filled in.
        val response = Response.Builder().request(Request.Builder().url("$base/check").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()

        // Registering BundleManager as a callback is what lets onRefreshResponse reach it.
        config.mConfigCallbacks.add(bundles)
        config.onRefreshResponse(HttpResult(response, body))

        val deadline = System.currentTimeMillis() + 10_000
        // Work finishes off the test thread and may post to the main looper, which Robolectric
        // runs only when idled, so each 50 ms wait also idles it.
        while (bundles.storage.getBusinessBundle("rn_car") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Emptied so the following lookup cannot be answered from entries cached during the
        // install.
        bundles.storage.bundleCache.clear()
        val installed = bundles.queryLocalBundle("rn_car")!!
        assertEquals("1.2.0", installed.version)
        // The entry path is the unpacked .hbc file, whose text is the zip's single entry.
        assertEquals("main()", File(installed.entryPath).readText())
        assertTrue(File(RNContainerConfig.configDir, "config").readText().contains("rn_car.bundle.hbc"))
        assertEquals(listOf("/rn_car.zip"), requested.toList())
        assertNull(bundles.queryLocalBundle("rn_old"))
    }

    @Test
    fun incrementalPackageIsUnpackedOnlyOverItsBaseVersion() {
        val app = RuntimeEnvironment.getApplication()
        RNManager.init(app, null)
        val store = BundleManager.InstanceHolder.INSTANCE
        // Each entry's content is its own name, enough to prove the file exists after unpacking.
        fun zip(name: String, vararg files: String) = File(app.cacheDir, name).also { f ->
            ZipOutputStream(f.outputStream()).use { out -> files.forEach { out.putNextEntry(ZipEntry(it)); out.write(it.toByteArray()) } }
        }
        fun bundle(version: String, extra: String = "") =
            RNBundle(JSONObject("""{"bundleName":"rn_inc","version":"$version","entry":"index.bundle"$extra}"""))
        // Installs full version 1.0 as the base for both patches.
        store.assembleBundle(zip("full.zip", "index.bundle"), bundle("1.0"))

        // baseVersion 1.1 does not match the installed 1.0, so assembleBundle throws; its
        // errorCode is kept, and null would mean the patch was accepted.
        val refused = try {
            store.assembleBundle(zip("p1.zip", "patch.js"), bundle("1.2", ""","incremental":true,"baseVersion":"1.1""""))
            null
        } catch (e: AssembleException) {
            e.errorCode
        }
        assertEquals(8, refused)
        // The refused patch left the installed version untouched.
        assertEquals("1.0", store.queryLocalBundle("rn_inc")!!.version)

        // The base matches, so the patch is unpacked over 1.0 and the result holds the old
        // index.bundle alongside patch.js.
        assertTrue(store.assembleBundle(zip("p2.zip", "patch.js"), bundle("1.2", ""","incremental":true,"baseVersion":"1.0"""")))
        val installed = store.queryLocalBundle("rn_inc")!!
        assertEquals("1.2", installed.version)
        assertTrue(File(installed.bundleDir, "index.bundle").isFile && File(installed.bundleDir, "patch.js").isFile)
    }
}
