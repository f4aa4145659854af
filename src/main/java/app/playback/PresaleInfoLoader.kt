/*
 * Fetches album presale details for a media id and reports them through an optional
 * ResultReceiver. It waits for the session's SDK context if that is not yet set. It then reads
 * album and track ids from the media id parsed as a URI, calls the pay API synchronously and sends
 * a success or error bundle. The album id is required, but the track id may be null.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

internal class PresaleInfoLoader(
    private val session: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val requester: AdvanceApiImpl,
    private val mediaId: String?,
    private val compatible: Boolean,
) {
    suspend fun load() {
        val sdkContext = session.sdkContext ?: session.connectionDeferred.await()
        val result: Pair<Boolean, Bundle> = try {
            if (mediaId.isNullOrBlank()) {
                requester.errorPair(-1, "获取media id失败")
            } else {
                val uri = Uri.parse(mediaId)
                val albumId =
                    uri.albumId?.toLongOrNull()

                // A missing or non-numeric album id, such as "abc", fails toLongOrNull and gives
                // the same -1 error as a blank media id.
                if (albumId == null) {
                    requester.errorPair(-1, "获取media id失败")
                } else {
                    val trackId =
                        uri.trackId?.toLongOrNull()
                    val response =
                        sdkContext.sessionConfig.payApi.getAlbumPresale(
                            albumId,
                            trackId,
                            compatible,
                        ).execute()
                    val data = response.body()
                    if (data != null) {
                        // The body is tagged with the requested media id before it is bundled.
                        data.albumMediaId = mediaId
                        true to successBundle(data)
                    } else {
                        response.toErrorPair()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failure thrown by execute, becomes a -5 error bundle that
            // carries the stack trace.
            e.printStackTrace()
            failurePair(
                errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)),
            )
        }
        // With a null receiver the result is dropped.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
