package com.ximalaya.ting.android.car.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.ResultReceiver
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.UserService
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import standin.server.StandInServer

/** Runs block off the main thread while the main looper delivers the browser's callbacks. */
@OptIn(DelicateCoroutinesApi::class)
fun <T> awaitOnMain(block: suspend () -> T): T {
    val job = GlobalScope.async(Dispatchers.IO) { block() }
    waitOnMain("an answer") { job.isCompleted }
    return runBlocking { job.await() }
}

/** Idles the main looper until condition holds (15 s at most). */
fun waitOnMain(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
        check(System.currentTimeMillis() < end) { "never: $what" }
    }
}

/** As waitOnMain, moving the main looper's clock by step each time (for timers and the player's clock). */
fun waitIdling(what: String, step: Duration = Duration.ofMillis(10), condition: () -> Boolean) =
    waitOnMain(what) { shadowOf(Looper.getMainLooper()).idleFor(step); condition() }

/**
 * Runs block with the app's CarSDK connected to car.sdk.XmMediaBrowserService on the stand-in server,
 * as MediaServiceTest connects it: the host's part of binding (the Robolectric-built service's binder
 * handed to bindService) and, behind Credential.checkCredential which stays in force, what
 * SdkContext.init sets after the check (not its analytics, whose log uploader would outlive the
 * test, but the session callback it swaps in). Then signs out, lets the browser go, stops the
 * service and the server and puts the SDK's app key and token back, so the process-wide CarSDK
 * connects afresh for the next test. With routeControls the controller's transport calls reach the
 * service's session (routeTransportControls).
 */
fun <T> withSdkService(app: Application, routeControls: Boolean = false, block: (StandInServer) -> T): T = withSdkAppKey(app) {
    com.tencent.mmkv.MMKV.initialize(app)
    val server = startStandInApi()
    val service = Robolectric.buildService(XmMediaBrowserService::class.java).create()
    val initialized = CarSDK::class.java.getDeclaredField("mInitialized").apply { isAccessible = true }
    try {
        val sdkContext = awaitOnMain { service.get().session!!.connectionDeferred.await() }
        awaitOnMain {
            withContext(SecondaryDispatcher.handler.asCoroutineDispatcher()) {
                SDKContextLite.getInstance(app).applyConfig(Config("app-key", "app-secret", "pack", "http://127.0.0.1/callback", "device-1", ""))
                sdkContext.isFullyInitialized = true
                sdkContext.configured = true
                // what initAnalytics then does for the session: the SDK's own callback takes the
                // session's transport controls and commands (until then they reach the no-op default)
                sdkContext.mediaSessionHost.sessionCallback.run {
                    isReady = true
                    delegation.base = this
                    playerState.initialized = true
                    syncExtras()
                }
            }
        }
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, XmMediaBrowserService::class.java),
            service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // the App's start connected it already (to no service under Robolectric): connect again
        initialized.setBoolean(CarSDK.instance, false)
        CarSDK.instance.initialize(app, "device-1")
        waitOnMain("the SDK connects") { CarSDK.instance.mediaAdvanceApi != null && CarSDK.instance.getSdkStateFlow().value }
        if (routeControls) routeTransportControls(service.get().session!!.mediaSession.mediaSession as android.media.session.MediaSession)
        block(server)
    } finally {
        if (CarSDK.instance.mediaAdvanceApi?.isLogin() == true) {
            CarSDK.instance.mediaAdvanceApi!!.prefetch(null)
            waitOnMain("signed out") { !UserService.instance.isLogin() }
        }
        CarSDK.instance.mediaBrowser?.disconnect()
        CarSDK.instance.onConnectionSuspended()
        initialized.setBoolean(CarSDK.instance, false)
        CarSDK::class.java.getDeclaredField("mAdvanceAPI").apply { isAccessible = true }.set(CarSDK.instance, null)
        service.destroy()
        // the session closes, and then its player is released, each in a task posted to the secondary
        // thread: both run before the test ends, since Robolectric then drops every looper's queue,
        // and a release left waiting on a dropped message would hold that thread for the tests after
        repeat(2) { CountDownLatch(1).also { SecondaryDispatcher.handler.post(it::countDown) }.await(10, TimeUnit.SECONDS) }
        server.stop()
    }
}

private val trustStoreKeys = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
private var trustBefore: List<String?>? = null

/**
 * The device trusts the stand-in's https host (the player's audio), as MediaServiceTest sets it: a
 * test class that plays calls this before anything makes an https client, and untrustStandInHttps
 * after. The JDK's TLS classes (the stand-in's https server) are set up here first, with the JDK's
 * own providers in the lead: set up while Robolectric's Conscrypt leads, they fail to initialize, and
 * every later https exchange in this JVM fails with them.
 */
fun trustStandInHttps() {
    val conscrypt = java.security.Security.getProvider("Conscrypt")
    if (conscrypt != null) java.security.Security.removeProvider("Conscrypt")
    try {
        javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, null, null) }.createSSLEngine()
    } finally {
        if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, 1)
    }
    if (trustBefore == null) trustBefore = trustStoreKeys.map(System::getProperty)
    System.setProperty("javax.net.ssl.trustStore", StandInServer.trustStore())
    System.setProperty("javax.net.ssl.trustStorePassword", "standin")
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
}

/** Puts the trust store properties back as trustStandInHttps found them. */
fun untrustStandInHttps() {
    trustBefore?.let { before ->
        trustStoreKeys.zip(before).forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }
    trustBefore = null
}

/** A playing test class's @ClassRule: trustStandInHttps before its tests, untrustStandInHttps after. */
class StandInHttps : org.junit.rules.ExternalResource() {
    override fun before() = trustStandInHttps()

    override fun after() = untrustStandInHttps()
}

/** Signs in the QR way, as the login screen does: the code, the phone's confirm, the SDK's poll. */
fun signInThroughUserService(server: StandInServer) {
    awaitGuestToken(RuntimeEnvironment.getApplication())
    val (qrId, _) = awaitOnMain { UserService.instance.getLoginQRCode() }!!
    server.confirmQrScan(qrId)
    check(awaitOnMain { UserService.instance.getQRCodeLoginState(qrId) } == 0) { "not signed in" }
    // the service's own sign-in state, which its calls (the skips' save among them) read
    waitOnMain("the service signed in") { UserService.instance.isLogin() }
}

/**
 * The system's part, which Robolectric leaves out: a controller's transport call (play, pause,
 * seekTo, next, sendCustomAction, ...) reaches the session's callback as on<Name>(package, pid, uid, args...), and
 * the metadata and queue the session sets reach the controller's callback.
 */
fun routeTransportControls(session: android.media.session.MediaSession) {
    val callback = session.javaClass.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
    val compat = CarSDK.instance.getMediaController()!!
    val impl = compat.javaClass.getDeclaredField("mImpl").apply { isAccessible = true }.get(compat)
    // the API 29 controller keeps the framework controller in its API 21 superclass
    val fwk = impl.javaClass.superclass.getDeclaredField("mControllerFwk").apply { isAccessible = true }.get(impl)
    val controllerStub = android.media.session.MediaController::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(fwk)
    routeBinder(fwk, android.media.session.MediaController::class.java, "mSessionBinder") { method, args ->
        val name = "on" + method.name.removePrefix("send").replaceFirstChar { it.uppercase() }
        callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == (args?.size ?: 0) + 2 }
            ?.let { { it.invoke(callback, args!![0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray()) } }
    }
    val slice = Class.forName("android.content.pm.ParceledListSlice")
    val onQueueChanged = { queue: List<*>? -> controllerStub.javaClass.getMethod("onQueueChanged", slice).invoke(controllerStub, queue?.let { slice.getConstructor(List::class.java).newInstance(it) }) }
    routeBinder(session, android.media.session.MediaSession::class.java, "mBinder") { method, args ->
        when (method.name) {
            "setMetadata" -> { { controllerStub.javaClass.getMethod("onMetadataChanged", android.media.MediaMetadata::class.java).invoke(controllerStub, args!![0]) } }
            // the session sends its queue through the binder it is given, in parcels, as the system takes it
            "getBinderForSetQueue" -> { {
                Class.forName("android.media.session.ParcelableListBinder").getConstructor(Class::class.java, java.util.function.Consumer::class.java)
                    .newInstance(android.media.session.MediaSession.QueueItem::class.java, java.util.function.Consumer<List<*>> { onQueueChanged(it) })
            } }
            "resetQueue" -> { { onQueueChanged(null) } }
            else -> null
        }
    }
}

/** Replaces owner's binder field with a proxy that runs what route gives for a call, or the original. */
private fun routeBinder(owner: Any, type: Class<*>, field: String, route: (java.lang.reflect.Method, Array<Any?>?) -> (() -> Any?)?) {
    val binderField = type.getDeclaredField(field).apply { isAccessible = true }
    val original = binderField.get(owner)
    binderField.set(owner, java.lang.reflect.Proxy.newProxyInstance(owner.javaClass.classLoader, arrayOf(binderField.type)) { _, method, args ->
        val routed = route(method, args)
        if (routed != null) routed() else method.invoke(original, *(args ?: arrayOf()))
    })
}

/**
 * ResultReceiver.send as the framework runs it: a receiver made with a handler gets onReceiveResult
 * on that handler's thread (the main thread for the screens' view models), where Robolectric's own
 * shadow runs it at once on the sender's thread. A view model that sets several fields in its
 * callback is then read whole on the main thread, never half set.
 */
@Implements(ResultReceiver::class)
class HandlerResultReceiver {
    @RealObject lateinit var receiver: ResultReceiver

    @Implementation
    protected fun send(resultCode: Int, resultData: Bundle?) = reflector(Sender::class.java, receiver).send(resultCode, resultData)

    @ForType(ResultReceiver::class)
    interface Sender {
        @Direct fun send(resultCode: Int, resultData: Bundle?)
    }
}
