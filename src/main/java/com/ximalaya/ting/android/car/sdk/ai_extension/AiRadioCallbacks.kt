/*
 * Turns Retrofit replies to AI radio requests into results on a ResultReceiver. The subscribe
 * callback tells the AI context's environment of the change before it answers. The create callback
 * answers with the new radio as a media item. Both report a failed request as error -5 with the
 * throwable's stack trace.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio.AIRadioItem
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Answers a (un)subscribe of an AI radio; on success the player hears of the change. */
class AiRadioSubscribeCallback(
    private val callback: ResultReceiver,
    private val aiContext: AIContext,
    private val mediaId: String?,
    private val subscribe: Boolean
) : Callback<SmartApiErrorResponse> {
    override fun onResponse(call: Call<SmartApiErrorResponse>, response: Response<SmartApiErrorResponse>) {
        // A failed HTTP status sends an error built from null, so the environment never hears of
        // the change.
        if (!response.isSuccessful) {
            callback.sendError(null.toBundle())
            return
        }
        // The environment is told before the receiver gets success.
        aiContext.environment.notifySubscribeChanged(mediaId, subscribe)
        callback.sendSuccess(successBundle(null))
    }

    override fun onFailure(call: Call<SmartApiErrorResponse>, t: Throwable) {
        callback.sendError(errorBundle(-5, "请求失败", stackTrace = Log.getStackTraceString(t)))
    }
}

/** Answers the creation of an AI radio with the new radio as a media item. */
class AiRadioCreateCallback(private val callback: ResultReceiver) : Callback<AIRadioItem> {
    override fun onResponse(call: Call<AIRadioItem>, response: Response<AIRadioItem>) {
        val item = response.body()
        // A successful status with an empty body is also an error, since there is no radio to
        // convert.
        if (!response.isSuccessful || item == null) {
            callback.sendError(null.toBundle())
            return
        }
        callback.sendSuccess(successBundle(item.convertToMediaItem(null)))
    }

    override fun onFailure(call: Call<AIRadioItem>, t: Throwable) {
        callback.sendError(errorBundle(-5, "请求失败", stackTrace = Log.getStackTraceString(t)))
    }
}
