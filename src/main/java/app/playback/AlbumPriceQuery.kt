/*
 * Looks up the price of the album behind a media id and prepares an order for it, sending the
 * outcome through the optional ResultReceiver. It waits for a connected SDK context, parses the
 * media id as a Uri, and fetches the album through the session API. It then passes a price type
 * and the album id to prepareOrderPair.
 */
package app.playback

import android.net.Uri
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class AlbumPriceQuery(
    private val receiver: ResultReceiver?,
    private val carSdk: AdvanceApiImpl,
    private val session: MediaSessionController,
    private val mediaId: String?,
) {
    suspend fun run() {
        // Use the ready context if there is one, otherwise wait for it
        val sdk = session.sdkContext ?: session.connectionDeferred.await()
        val result = try {
            val mid = mediaId
            // A null or blank media id ends with error -1 before any Uri is parsed.
            if (mid.isNullOrBlank()) {
                carSdk.errorPair(-1, "获取media id失败")
            } else {
                val uri = Uri.parse(mid)
                val kind = uri.mediaKind
                // The album id is read only from track or album Uris; any other kind leaves it
                // null, which gives the album-id error -1.
                val albumId =
                    if (kind == "track" || kind == "album") uri.albumId else null
                if (albumId.isNullOrBlank()) {
                    carSdk.errorPair(-1, "获取专辑id失败")
                } else {
                    // A null body is turned into an exception so that the catch below reports it
                    // as error -5.
                    val response = sdk.sessionConfig.api
                        .getAlbumById(albumId)
                        .execute()
                        .body() as SmartApiAlbum?
                        ?: throw NullPointerException("response album is null")
                    // Prefer price type 2, fall back to price type 1
                    val priceInfo = response.priceInfos?.firstOrNull { it.priceTypeId == 2 }
                        ?: response.priceInfos?.firstOrNull { it.priceTypeId == 1 }
                        ?: throw NullPointerException("response album is null")
                    // Only price types 2 and 1 can reach this line, so the order type is either 2
                    // (from 2) or 4 (from 1).
                    val priceType = if (priceInfo.priceTypeId == 2) 2 else 4
                    carSdk.prepareOrderPair(sdk, priceType, albumId)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Every failure not handled above, including the null-response throws, ends here as
            // error -5 with the stack trace.
            failurePair(
                errorBundle(
                    errorCode = -5,
                    errorMessage = "未知错误",
                    stackTrace = Log.getStackTraceString(ex)
                )
            )
        }
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
