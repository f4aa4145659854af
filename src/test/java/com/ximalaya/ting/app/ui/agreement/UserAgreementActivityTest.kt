package com.ximalaya.ting.app.ui.agreement

import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.startByRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The user agreement as its link opens it (msg_type user_agreement through UriRouter, as settings
 * and the privacy dialog's links do), on the real App with the SDK on the stand-in: the page is the
 * one the agreement server names through the SDK's agreement provider.
 */
@RunWith(RobolectricTestRunner::class)
class UserAgreementActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theAgreementLinkShowsTheAgreementServersPage() = withSdkService(app) { server ->
        val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=user_agreement") }
        try {
            val web = shadowOf((screen.get() as UserAgreementActivity).mWebView)
            val page = "http://127.0.0.1:${server.port()}/agreement/1.html"
            waitOnMain("the agreement page") { web.lastLoadedUrl == page }
            assertEquals(page, web.lastLoadedUrl)
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
