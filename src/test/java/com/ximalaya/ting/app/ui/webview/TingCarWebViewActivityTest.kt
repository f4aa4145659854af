package com.ximalaya.ting.app.ui.webview

import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.device.DeviceIdManager
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The web view as an h5 link opens it (msg_type h5 through UriRouter), on the real App: the page
 * loads; for the app's own page the "android" interface the page calls answers with the device's
 * id and, signed out, no phone or user, and a page from elsewhere gets no interface.
 */
@RunWith(RobolectricTestRunner::class)
class TingCarWebViewActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> onThePage(page: String, block: (ShadowWebView) -> T): T {
        val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=h5&url=" + URLEncoder.encode(page, "UTF-8")) }
        try {
            val web = shadowOf((screen.get() as TingCarWebViewActivity).mWebView)
            waitOnMain("the page") { web.lastLoadedUrl == page }
            return block(web)
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun thePagesCallToTheInterfaceIsAnswered() = withSdkService(app) {
        // the settings page's personal information list
        onThePage("https://m.audio-app.example/gatekeeper/car-compliance/#/infolist") { web ->
            // what the page's script calls: window.android.getUserInformation()
            val answer = JSONObject((web.getJavascriptInterface("android") as AndroidForJsInterface).getUserInformation())
            assertEquals(DeviceIdManager.getDeviceId(), answer.getString("deviceId"))
            assertEquals("" to "", answer.getString("phone") to answer.getString("uid"))
        }
    }

    @Test
    fun aPageFromElsewhereGetsNoInterface() = withSdkService(app) { server ->
        onThePage("http://127.0.0.1:${server.port()}/web/help") { web -> assertNull(web.getJavascriptInterface("android")) }
    }
}
