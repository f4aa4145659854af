/*
 * Loads purchase plans for one track of an album and reports them through an optional
 * ResultReceiver. Once the session's SDK context is available, the media id is parsed as a URI for
 * album and track ids. The purchase API is then called synchronously, and the first value of the
 * result pair decides between sending success and error.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.request.scripts.getAlbumId
import com.ximalaya.ting.android.car.sdk.request.scripts.getTrackId
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

internal class PurchasePlanLoader(
    private val session: SessionHolder,
    private val receiver: ResultReceiver?,
    private val requester: AdvanceApiImpl,
    private val mediaId: String?,
) {
    suspend fun load() {
        val sdkContext = session.sdkContext ?: session.connectionDeferred.await()
        val result: Pair<Boolean, Bundle> = try {
            if (mediaId.isNullOrBlank()) {
                AdvanceApiImpl.errorPair(requester, -1, "获取media id失败")
            } else {
                val uri = Uri.parse(mediaId)
                val albumId =
                    uri.getAlbumId()?.toLongOrNull()
                val trackId =
                    uri.getTrackId()?.toLongOrNull()

                // Unlike the presale loader, this one needs both ids; a missing or non-numeric
                // value for either gives the -1 error.
                if (albumId == null || trackId == null) {
                    AdvanceApiImpl.errorPair(requester, -1, "获取media id失败")
                } else {
                    val response =
                        sdkContext.sessionConfig.purchaseApi.queryTrackPurchasePlans(
                            albumId = albumId,
                            trackId = trackId,
                        ).execute()
                    val data = response.body()
                    if (data != null) {
                        // 回填 albumId
                        data.plans?.forEach { it.albumId = albumId }
                        // The success pair is built from the response rather than from data, after
                        // each plan has been given the album id.
                        response.toPair()
                    } else {
                        response.toErrorPair()
                    }
                }
            }
        } catch (e: Exception) {
            // An exception from parsing or from the call becomes a -5 error carrying the stack
            // trace.
            e.printStackTrace()
            PairFactory.failurePair(
                errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)),
            )
        }
        // A null receiver gets nothing.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
