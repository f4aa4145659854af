/*
 * Subscribes or unsubscribes a media item identified by a URI string, then reports the outcome
 * through an optional ResultReceiver. The URI's media kind picks the path: albums and tracks go
 * through the session API, and AI radio items go through the AI context. Each path yields a
 * success flag paired with a result bundle, and a 200 response also updates the session host's
 * subscription state. Any exception becomes an error pair with code -5.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import kotlinx.coroutines.CoroutineScope

internal suspend fun SubscribeMediaAction(scope: CoroutineScope, runtime: MediaSessionController, receiver: ResultReceiver?, mediaId: String, errorFactory: AdvanceApiImpl, subscribe: Boolean) {
    // Uses the existing SDK context if one is set; otherwise it suspends until the connection
    // deferred completes.
    val sdkContext = runtime.sdkContext ?: runtime.connectionDeferred.await()
    var result : Pair<Boolean, Bundle>
    try {
        // Each return@run leaves this block with its pair, so every branch assigns result exactly
        // once.
        result  = run {
            val uri = Uri.parse(mediaId)
            when (uri.mediaKind) {
                "album", "track" -> {
                    //专辑、节目
                    val albumId = uri.albumId?.toLongOrNull() ?: return@run errorFactory.errorPair(-1,
                        "此内容不可以订阅")
                    TraceManager2.EventBuilder().apply {
                        metaId = 53838
                        serviceId = "others"
                        putProperty("itemId", mediaId)
                        putProperty("albumId", albumId.toString())
                        putProperty("isSubscribe", subscribe.toString())
                    }.send()
                    // execute() blocks the current thread until the response arrives.
                    val response = sdkContext.sessionConfig.api.run {
                        if (subscribe) addSubscription(albumId) else cancelSubscription(albumId)
                    }.execute()
                    // Only status 200 counts as success; any other code is converted by
                    // toErrorPair.
                    if (response.raw().code == 200) {
                        sdkContext.mediaSessionHost.updateSubscription(mediaId, subscribe)
                        return@run errorFactory.successPair()
                    } else {
                        return@run response.toErrorPair()
                    }
                }
                "ai_radio", "ai_part" -> {
                    //AI电台
                    val budget = sdkContext.aiContext ?: return@run errorFactory.errorPair(-1,
                        "此内容不可以订阅")
                    val budgetId = uri.aiRadioId?.toLongOrNull() ?: return@run errorFactory.errorPair(-1,
                        "此内容不可以订阅")
                    // Unsubscribing is refused with -18 while this id is the album currently
                    // playing; subscribing skips this check.
                    if (!subscribe && sdkContext.mediaSessionHost.playerListManager.isPlayingAlbumId(budgetId)) {
                        //不能取消订阅正在播放的UGC频道
                        return@run errorFactory.errorPair(-18, "无法取消订阅正在播放的UGC频道")
                    }
                    val response = budget.getAiRadioSubscribeCall(budgetId, subscribe).execute()
                    if (response.raw().code == 200) {
                        sdkContext.mediaSessionHost.updateSubscription(mediaId, subscribe)
                        return@run errorFactory.successPair()
                    } else {
                        return@run response.toErrorPair()
                    }
                }
                else -> return@run errorFactory.errorPair(-1,
                    "此内容不可以订阅")
            }
        }
    } catch (e: Exception) {
        // Exceptions from the tracking event or the network call land here.
        e.printStackTrace()
        result = failurePair(errorBundle(
            -5,
            "未知错误",
            stackTrace = Log.getStackTraceString(e)
        ))
    }
    // With a null receiver the work still happens, but no result is sent.
    receiver?.let {
        if (result.first) {
            it.sendSuccess(result.second)
        } else it.sendError(result.second)
    }
}
