package com.ximalaya.ting.android.car.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Process
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.UserService
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

/**
 * Runs block with the app's CarSDK connected to car.sdk.XmMediaBrowserService on the stand-in server,
 * as MediaServiceTest connects it: the host's part of binding (the Robolectric-built service's binder
 * handed to bindService) and, behind Credential.checkCredential which stays in force, what
 * SdkContext.init sets after the check (not its analytics, whose log uploader would outlive the
 * test). Then signs out, lets the browser go, stops the service and the server and puts the SDK's
 * app key and token back, so the process-wide CarSDK connects afresh for the next test.
 */
fun <T> withSdkService(app: Application, block: (StandInServer) -> T): T = withSdkAppKey(app) {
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
        server.stop()
    }
}

/** Signs in the QR way, as the login screen does: the code, the phone's confirm, the SDK's poll. */
fun signInThroughUserService(server: StandInServer) {
    val (qrId, _) = awaitOnMain { UserService.instance.getLoginQRCode() }!!
    server.confirmQrScan(qrId)
    check(awaitOnMain { UserService.instance.getQRCodeLoginState(qrId) } == 0) { "not signed in" }
}
