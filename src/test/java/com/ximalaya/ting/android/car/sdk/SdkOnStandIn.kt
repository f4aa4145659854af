package com.ximalaya.ting.android.car.sdk

import android.content.Context
import app.playback.ProductType
import app.playback.QrLoginPollTask
import okhttp3.OkHttpClient
import okhttp3.Request
import standin.server.StandInServer

/**
 * Runs block with the SDK holding its app key, as SdkContext.init leaves it after the licence
 * check, and no token yet (one left by an earlier test names a server that is gone). The SDK state
 * is process-wide: the app key goes back after, and the token this block's server issued is dropped.
 */
fun <T> withSdkAppKey(context: Context, block: () -> T): T {
    val sdk = SDKContextLite.getInstance(context)
    val appKey = sdk.requestManager.appKey
    sdk.applyConfig(Config("app-key", "app-secret", "pack", "http://127.0.0.1/callback", "device-1", ""))
    sdk.requestManager.token = null
    try {
        return block()
    } finally {
        sdk.requestManager.appKey = appKey
        sdk.requestManager.token = null
    }
}

/** withSdkAppKey with the stand-in server up ("xmsdk.api"). */
fun <T> withSdkOnStandIn(context: Context, block: (StandInServer) -> T): T {
    val server = startStandInApi()
    try {
        return withSdkAppKey(context) { block(server) }
    } finally {
        server.stop()
    }
}

/**
 * Holds the guest token the SDK fetches for its first calls (fetching it if none asked yet) before a
 * sign-in: a scan in the car takes far longer than that fetch, while here a guest login still
 * running (from the connection's first calls, or a call left from an earlier test on the same port)
 * would land after the sign-in and replace the user's token with its own.
 */
fun awaitGuestToken(context: Context) {
    checkNotNull(SDKContextLite.getInstance(context).requestManager.validAccessToken) { "no guest token" }
}

/** Signs the SDK in as the stand-in's user the QR way: a QR code, the phone's confirm, the SDK's poll. */
fun signInByQr(context: Context, server: StandInServer) {
    awaitGuestToken(context)
    val sdk = SDKContextLite.getInstance(context)
    val qrCode = OkHttpClient().newCall(Request.Builder().url(ProductType.PRODUCT.url + "oauth2/qrcode/generate").build())
        .execute().use { it.header("qrcode_id")!! }
    server.confirmQrScan(qrCode)
    QrLoginPollTask(sdk.requestManager, sdk.sessionManager, qrCode, null).run()
}
