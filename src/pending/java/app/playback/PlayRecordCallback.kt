/*
 * Handles the Retrofit reply to a single play-record request and forwards it through
 * MyResultWrapper. A full record becomes a success bundle of position, timestamps, media id, order
 * number and duration, merged with extras. Network failures become a -5 error bundle whose message
 * is the stack trace.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSinglePlayRecord
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayRecordCallback(
    private val resultWrapper: MyResultWrapper,
    private val extras: Bundle,
    private val albumId: Long,
    private val source: String,
    private val albumUri: Uri
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // The cast assumes the call returns SmartApiSinglePlayRecord; a null body from an
        // unsuccessful response passes the nullable cast and is reported with the parsed error
        // body.
        val body = ResponseUtils.extractBody(call, response) as SmartApiSinglePlayRecord?
        if (body == null) {
            resultWrapper.sendError(response.parsedErrorBody().toBundle(extras))
        } else {
            val trackPlayRecord = body.trackPlayRecord
            val trackId = trackPlayRecord?.trackId
            // A body without a record or track id counts as a result, not an error, so the caller
            // receives null.
            if (trackPlayRecord == null || trackId == null) {
                resultWrapper.sendResult(null)
            } else {
                with(trackPlayRecord) {
                    // Seconds are sent as milliseconds: playedSecs 95 gives position 95000, and
                    // trackDuration 212 gives duration 212000. media_id combines albumId, trackId,
                    // source and whether albumUri came from the assistant.
                    resultWrapper.sendResult(
                        successBundle(
                            bundleOf(
                                Pair("position", playedSecs.toLong() * 1000),
                                Pair("started_at", startedAt),
                                Pair("ended_at", endedAt),
                                Pair(
                                    "media_id",
                                    SmartApiTrack.createMediaId(albumId, trackId, source, albumUri.fromAssistant())
                                ),
                                Pair("order_num", body.orderNum),
                                Pair("duration", (trackDuration * 1000).toLong())
                            ), extras
                        )
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        resultWrapper.sendError(
            errorBundle(
                -5,
                Log.getStackTraceString(t),
                extras
            )
        )
    }
}
