/*
 * Turns a Bundle of search parameters into an asynchronous call on the session's search API, whose
 * result is handled by SearchCallback. searchByNlp needs either a non-blank search word or a
 * client NLU bundle; with neither, it sends error code -1 to both optional callbacks and stops.
 * Otherwise it gathers an optional location, a page size, the NLU entries as strings and a player
 * context taken from the current track into a XiaoyaContext. It then serializes that context to a
 * JSON string and enqueues the request.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.xiaoya.XiaoyaContext
import com.ximalaya.ting.android.car.sdk.request.bean.xiaoya.XiaoyaLocation
import com.ximalaya.ting.android.car.sdk.request.bean.xiaoya.XiaoyaPlayerContext
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.getDoubleOrNull
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

import java.util.UUID

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object NlpSearch {
    fun searchByNlp(
        sdkContext: SdkContext,
        params: Bundle?,
        sourceCallback: MyResultWrapper<*>? = null,
        callback: ResultReceiver? = null,
    ) {
        val sourceWord = params?.getString("search_word")
        val clientNlu: Bundle? = params?.getBundle("client_nlu")
        val autoPlay = params?.getBoolean("auto_play") ?: false
        XSDKLog.i(
            "searchByNLP",
            "word:$sourceWord, hasNlu:${clientNlu != null}, autoPlay:$autoPlay",
        )
        if (sourceWord.isNullOrBlank() && clientNlu == null) {
            XSDKLog.e("searchByNLP", "search word or nlu is null or blank")
            val error = errorBundle(-1, "搜索词不能为空")
            sourceCallback?.sendError(error)
            // The ResultReceiver gets result code 1 and the same error bundle as the wrapper
            // callback; either one may be absent.
            callback?.send(1, error)
        } else {
            val longitude = params.getDoubleOrNull("longitude")
            val latitude = params.getDoubleOrNull("latitude")
            // A location is built only when both coordinates are present; a bundle that has only a
            // longitude gives no location.
            val location = if (longitude != null && latitude != null) {
                XiaoyaLocation(longitude, latitude)
            } else {
                null
            }

            val pageSize = params.getIntOrNull("android.media.browse.extra.PAGE_SIZE")
            val nlu = if (clientNlu != null) {
                // Each NLU value is sent as its toString form, so an Int 3 becomes "3"; a null
                // value stays null.
                clientNlu.keySet().associate { key ->
                    key to clientNlu[key]?.toString()
                }
            } else {
                null
            }
            val context = XiaoyaContext(
                UUID.randomUUID().toString(),
                "xima",
                location,
                null,
                nlu,
                when (val track = sdkContext.mediaSessionHost.playerListManager.currentTrack()) {
                    is SmartApiTrack -> {
                        // A track gives its album and track ids, a schedule gives its radio id,
                        // and any other item (or no item) leaves the player context null.
                        XiaoyaPlayerContext(albumId = track.albumId, trackId = track.id)
                    }

                    is SmartApiSchedule -> {
                        XiaoyaPlayerContext(radioId = track.radioId)
                    }

                    else -> {
                        null
                    }
                },
            )
            // 序列化失败时不带上下文
            val contextJson: JsonElement? = try {
                XJson.json.encodeToJsonElement(XiaoyaContext.serializer(), context)
            } catch (e: Exception) {
                e.printStackTrace()
                // If serialization fails, the search still runs, just without a context string.
                null
            }
            // A null word becomes an empty string, which happens when only the NLU bundle was
            // supplied.
            val api = sdkContext.sessionConfig.searchApi.searchText(
                sourceWord ?: "",
                pageSize,
                when (contextJson) {
                    is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), contextJson)
                    is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), contextJson)
                    else -> {
                        // Only a JSON object or array is sent as context; a null element sends
                        // none.
                        null
                    }
                },
            )
            // SearchCallback receives both callbacks, the autoPlay flag and the original params;
            // this method returns as soon as the call is enqueued.
            api.enqueue(
                SearchCallback(
                    sourceCallback,
                    callback,
                    autoPlay,
                    sdkContext,
                    params,
                ),
            )
        }
    }
}
