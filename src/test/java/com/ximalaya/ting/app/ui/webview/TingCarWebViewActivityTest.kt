package com.ximalaya.ting.app.ui.webview

import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.device.DeviceIdManager
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web view as an h5 link opens it (msg_type h5 through UriRouter with the stand-in's page), on
 * the real App: the page loads, and the "android" interface the page calls answers with the
 * device's id and, signed out, no phone or user.
 */
@RunWith(RobolectricTestRunner::class)
class TingCarWebViewActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun thePagesCallToTheInterfaceIsAnswered() = withSdkService(app) { server ->
        val page = "http://127.0.0.1:${server.port()}/web/help"
        val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=h5&url=" + URLEncoder.encode(page, "UTF-8")) }
        try {
            val web = shadowOf((screen.get() as TingCarWebViewActivity).mWebView)
            waitOnMain("the page") { web.lastLoadedUrl == page }
            // what the page's script calls: window.android.getUserInformation()
            val answer = JSONObject((web.getJavascriptInterface("android") as AndroidForJsInterface).getUserInformation())
            assertEquals(DeviceIdManager.getDeviceId(), answer.getString("deviceId"))
            assertEquals("" to "", answer.getString("phone") to answer.getString("uid"))
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
