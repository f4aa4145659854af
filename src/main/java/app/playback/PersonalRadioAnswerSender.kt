/*
 * Submits a personal radio answer sheet through the session API and reports the outcome to a
 * ResultReceiver. It first waits for an SdkContext, then runs the HTTP call synchronously inside
 * the suspend function. A null sheet, the response and any caught exception are each turned into a
 * Boolean-and-Bundle pair. The Boolean then decides whether the Bundle goes out as success or as
 * error.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.bean.PersonalRadioAnswerSheet
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

/**
 * 提交个性化电台答案，并通过 receiver 回传结果：
 *  1. 提交成功 → `sendSuccess(receiver)`。
 *  2. 提交异常 → 包 stackTrace。
 */
internal suspend fun sendPersonalRadioAnswer(
    holder: MediaSessionController,
    receiver: ResultReceiver?,
    personalRadioAnswerSheet: PersonalRadioAnswerSheet?,
    sdk: AdvanceApiImpl,
) {
    // Uses the cached context when it is set; otherwise suspends until the connection deferred
    // completes.
    val context: SdkContext = if (holder.sdkContext != null) holder.sdkContext!! else holder.connectionDeferred.await()
    val result: Pair<Boolean, Bundle> = try {
        when {
            personalRadioAnswerSheet == null ->
                sdk.errorPair(-1, "personalRadioAnswerSheet is null")
            else -> {
                val call = context.sessionConfig.api.addCustomConfig(personalRadioAnswerSheet)
                val res = call.execute()
                val body: SmartApiErrorResponse? = res.body()
                // Success needs both a parsed body and status 200; a 200 with an empty body still
                // becomes an error pair built from the response.
                if (body != null && body.status == 200) sdk.successPair()
                else res.toErrorPair()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception thrown by the call becomes code -5, with the stack trace attached as text.
        failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }
    // With a null receiver the result is dropped.
    if (result.first) receiver?.sendSuccess(result.second) else receiver?.sendError(result.second)
}
