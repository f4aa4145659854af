/*
 * Resolves a batch of media-id URIs to the recent history records of the albums they point to, and
 * reports the outcome through a ResultReceiver. load() waits for the SDK context, groups the URIs
 * by album id, queries the history database once for all those albums, and builds a result Bundle
 * with one entry per URI.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

class AlbumBundleLoader(
    private val connection: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val ids: Array<out String>?,
    private val sdk: AdvanceApiImpl
) {

    suspend fun load() {
        // Uses the ready context if present, otherwise suspends until the connection deferred
        // completes.
        val context = connection.sdkContext ?: connection.connectionDeferred.await()

        val pair = try {

            if (ids.isNullOrEmpty()) {
                sdk.errorPair(-1, "id is null or empty")
            } else {

                // A missing or non-numeric uid falls back to 0L.
                val uid = context.deviceInfo.token?.uid?.toLongOrNull() ?: 0L

                // media ids grouped by the album id they refer to
                val list = mutableMapOf<Long, MutableList<String>>()
                ids.forEach { uri ->
                    val albumId = Uri.parse(uri).albumId?.toLongOrNull()
                    // URIs without a numeric album id are dropped; two URIs for album 7 both go
                    // under key 7.
                    if (albumId != null) {
                        list.getOrPut(albumId) { mutableListOf() }.add(uri)
                    }
                }


                if (list.isNotEmpty()) {
                    val detailData = context.mediaSessionHost.historyDatabase.getRecentAlbumRecords(uid, list.keys.toList())
                    val result = Bundle()

                    // Every URI grouped under an album gets that album's record, keyed by the URI
                    // string; albums without a record add nothing.
                    detailData.forEach { (key, bundle) ->
                        list[key]?.forEach { result.putBundle(it, bundle.toBundle()) }
                    }

                    true to successBundle(null, result)
                } else {
                    sdk.errorPair(-1, "no valid album id found")
                }
            }
        } catch (e: Exception) {
            // Any exception is reported with code -5 and the stack trace text.
            e.printStackTrace()
            failurePair(
                errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e))
            )
        }

        // With a null receiver the result is discarded.
        if (pair.first) {
            receiver?.sendSuccess(pair.second)
        } else {
            receiver?.sendError(pair.second)
        }
    }
}
