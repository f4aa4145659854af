package app.playback

import android.net.Uri
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.f
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.scripts.getAlbumId
import com.ximalaya.ting.android.car.sdk.request.scripts.getMediaKind
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class AlbumPriceQuery(
    private val receiver: ResultReceiver?,
    private val carSdk: f,
    private val session: SessionHolder,
    private val mediaId: String?,
) {
    suspend fun run() {
        // Use the ready context if there is one, otherwise wait for it
        val sdk = session.sdkContext ?: session.sdkDeferred.await()
        val result = try {
            val mid = mediaId
            // A null or blank media id fails with code -1 before any URI parsing.
            if (mid.isNullOrBlank()) {
                f.w(carSdk, -1, "获取media id失败")
            } else {
                val uri = Uri.parse(mid)
                val kind = getMediaKind(uri)
                val albumId =
                    if (kind == "track" || kind == "album") getAlbumId(uri) else null
                if (albumId.isNullOrBlank()) {
                    f.w(carSdk, -1, "获取专辑id失败")
                } else {
                    // A null body, or no price info of type 2 or 1, throws here. The catch below
                    // turns that into code -5.
                    val response = sdk.sessionConfig.api
                        .getAlbum(albumId)
                        .execute()
                        .body as SmartApiAlbum?
                        ?: throw NullPointerException("response album is null")
                    // Prefer price type 2, fall back to price type 1
                    val priceInfo = response.priceInfos?.firstOrNull { it.priceTypeId == 2 }
                        ?: response.priceInfos?.firstOrNull { it.priceTypeId == 1 }
                        ?: throw NullPointerException("response album is null")
                    // Only types 2 and 1 reach this line, so type 2 is passed on as 2 and type 1
                    // as 4.
                    val priceType = if (priceInfo.priceTypeId == 2) 2 else 4
                    f.x(carSdk, sdk, priceType, albumId)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ResponsePairs.failure(
                errorBundle(
                    code = -5,
                    message = "未知错误",
                    detail = Log.getStackTraceString(ex)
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
