/*
 * Turns an array of media URIs into track ids and submits them as one order of type 1, waiting for
 * the session's SDK context if none is set yet. The first blank entry, or the first URI without a
 * track id, stops the loop and produces a code -1 error pair instead. Any thrown exception gives a
 * code -5 pair, and the outcome goes to the receiver as success or error.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

/**
 * Resolves the given media ids to track ids and requests them through the SDK,
 * reporting the result to [receiver].
 * */
internal class TrackIdsRequestLambda(
    private val request: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val ids: Array<String>?,
    private val sdkFacade: AdvanceApiImpl,
) {
    suspend operator fun invoke() {
        val sdkContext = request.sdkContext ?: request.connectionDeferred.await()
        val result = try {
            // Stays null unless an entry is rejected; a non-null value replaces the SDK call.
            var uriWrong: Pair<Boolean, Bundle>? = null
            // trackId列表
            val trackIds: MutableList<String> = mutableListOf()
            // 遍历数组，把参数还原为trackId，并且存进list；遇到第一个无效项即停止
            for (uri in ids.orEmpty()) {
                if (uri.isBlank()) {
                    uriWrong = sdkFacade.errorPair(-1, "数组中包含空白字符串")
                    break
                }
                val id = Uri.parse(uri).trackId
                // A URI that parses but has no usable track id is rejected, and the error message
                // includes that URI.
                if (id.isNullOrBlank()) {
                    uriWrong = sdkFacade.errorPair(-1, "获取trackId失败:$uri")
                    break
                }
                trackIds.add(id)
            }
            // The ids are joined with commas, so ids a and b are sent as "a,b". A null or empty
            // array sends an empty string.
            uriWrong ?: sdkFacade.prepareOrderPair(sdkContext, 1, trackIds.joinToString(","))
        } catch (e: Exception) {
            e.printStackTrace()
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
