package com.ximalaya.ting.app.ui.purchase

import android.os.Looper
import android.os.Process
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurchaseDialog
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService
import java.time.Duration
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A paid track played on the real App with the SDK connected to its media service on the stand-in:
 * the service finds the track locked (the server's play info answers 403) and sends `need_pay`;
 * PurchaseDialogManager, which CommonApplication registers, shows the SDK's cashier dialog over the
 * screen that is showing. The cashier answers unpaid, so the track stays locked.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseDialogManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun signedOut() {
        // the profile is process-wide: the next test starts signed out
        GlobalUserProfileLiveData.value = UserProfile(false, null)
    }

    /**
     * The system's part, which Robolectric leaves out: a controller's transport call reaches the
     * session's callback, and the events the session sends reach the controller's callback.
     */
    private fun routeSession() {
        val session = SessionMediaBrowserService.getInstance()!!.get()!!.session!!.mediaSession.mediaSession as android.media.session.MediaSession
        val callback = session.javaClass.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
        val compat = CarSDK.instance.getMediaController()!!
        val impl = compat.javaClass.getDeclaredField("mImpl").apply { isAccessible = true }.get(compat)
        val fwk = impl.javaClass.superclass.getDeclaredField("mControllerFwk").apply { isAccessible = true }.get(impl)
        val controllerStub = android.media.session.MediaController::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(fwk)
        route(fwk, android.media.session.MediaController::class.java, "mSessionBinder") { method, args ->
            val name = "on" + method.name.removePrefix("send").replaceFirstChar { it.uppercase() }
            callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == (args?.size ?: 0) + 2 }
                ?.let { { it.invoke(callback, args!![0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray()) } }
        }
        route(session, android.media.session.MediaSession::class.java, "mBinder") { method, args ->
            if (method.name != "sendEvent") null
            else { { controllerStub.javaClass.getMethod("onEvent", String::class.java, android.os.Bundle::class.java).invoke(controllerStub, *args!!) } }
        }
    }

    /**
     * What SdkContext.init does after the licence check and withSdkService leaves out with the
     * analytics: the session's real callback, which plays, takes the place of the temporary one.
     */
    private fun readySession() {
        val session = SessionMediaBrowserService.getInstance()!!.get()!!.session!!
        val sdkContext = awaitOnMain { session.connectionDeferred.await() }
        awaitOnMain {
            withContext(SecondaryDispatcher.handler.asCoroutineDispatcher()) {
                sdkContext.mediaSessionHost.sessionCallback.run {
                    isReady = true
                    delegation.base = this
                    playerState.initialized = true
                    syncExtras()
                }
            }
        }
    }

    private fun route(owner: Any, type: Class<*>, field: String, route: (java.lang.reflect.Method, Array<Any?>?) -> (() -> Any?)?) {
        val binderField = type.getDeclaredField(field).apply { isAccessible = true }
        val original = binderField.get(owner)
        binderField.set(owner, java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(binderField.type)) { _, method, args ->
            val routed = route(method, args)
            if (routed != null) routed() else method.invoke(original, *(args ?: arrayOf()))
        })
    }

    @Test
    fun aPaidTracksNeedPayBringsUpThePayDialogOnTheShowingScreen() = withSdkService(app) { server ->
        signInThroughUserService(server)
        GlobalUserProfileLiveData.refreshUserProfile()
        waitOnMain("the profile") { GlobalUserProfileLiveData.value?.user != null }
        val screen = startByRoute(app) { app.navigate("/activity/SettingsActivity") }
        try {
            val activity = screen.get() as FragmentActivity
            readySession()
            routeSession()
            // track 3 of the paid album: its first two tracks are free
            PlayerService.instance.play(MediaIdBuilder.createTrackId(100403L, 1004L, null, null), null)
            var dialog: PurchaseDialog? = null
            waitIdling("the pay dialog", Duration.ofMillis(50)) {
                dialog = activity.supportFragmentManager.findFragmentByTag("PurchaseDialog") as? PurchaseDialog
                dialog?.mView != null
            }
            val webView = dialog!!.mView!!.findViewById<WebView>(com.ximalaya.ting.android.car.sdk.R.id.webview)
            waitOnMain("the cashier page") { shadowOf(webView).lastLoadedUrl != null }
            val url = shadowOf(webView).lastLoadedUrl!!
            assertEquals(server.url() + "gatekeeper/car-purchase/", url)
            // the page asks the dialog for the track it sells
            assertEquals("100403", JSONObject(dialog!!.getCommonParams()).getString("track_id"))
            val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            assertFalse(page.contains("已支付"))
            assertFalse(PlayerService.instance.isPlaying())
        } finally {
            // the service's player lets the locked track go while its server is up, so none of its
            // work reaches the next test's server
            PlayerService.instance.stop()
            val end = System.currentTimeMillis() + 1_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            screen.pause().stop().destroy()
        }
    }
}
