package com.ximalaya.ting.android.car.sdk.agreement

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.ximalaya.ting.android.car.sdk.startStandInApi
import standin.server.StandInServer

/**
 * The agreement provider as the manifest registers it, queried the way CarSDK.getUserAgreement
 * and getPrivacyPolicy build the uri; the API host is the stand-in server ("xmsdk.api").
 */
@RunWith(RobolectricTestRunner::class)
class AgreementProviderTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = startStandInApi()
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A null appKey leaves the app_key parameter out entirely. A blank one is still appended.
     */
    private fun query(path: String, appKey: String?) = context.contentResolver.query(
        Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(context.packageName + ".xm.agreement").path(path)
            .apply { if (appKey != null) appendQueryParameter("app_key", appKey) }.build(),
        null, null, null, null
    )

    @Test
    fun userAgreementAndPrivacyPolicyAnswerVersionAndUrl() {
        // Each path is paired with the page its url must end with. Both pages must report version
        // "1.0".
        for ((path, page) in listOf("user-agreement" to "agreement/1.html", "privacy-policy" to "agreement/2.html")) {
            query(path, "key1")!!.use {
                assertTrue(it.moveToNext())
                assertEquals("1.0", it.getString(it.getColumnIndex("version")))
                assertTrue(it.getString(it.getColumnIndex("url")).endsWith(page))
            }
        }
    }

    @Test
    fun noAppKeyUnknownPathOrUnreachableServerGiveNull() {
        assertNull(query("user-agreement", null))
        // A key of only a space counts as no key and also gives null.
        assertNull(query("user-agreement", " "))
        assertNull(query("other-agreement", "key1"))
        // Keep the port so the restart binds the same one. ProductType reads the "xmsdk.api"
        // setting only once per class loader.
        val port = server.port()
        server.stop()
        try {
            assertNull(query("privacy-policy", "key1"))
        } finally {
            // Restarting the server in finally leaves a live server on that port for later tests
            // and for stop().
            server = StandInServer.start(port)
        }
    }
}
