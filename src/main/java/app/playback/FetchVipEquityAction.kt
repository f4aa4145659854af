/*
 * Fetches VIP equity info for one equity type and theme, then reports the outcome to an optional
 * ResultReceiver. Every path produces a Pair whose first value is the success flag and whose
 * second is the bundle to send.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

internal class FetchVipEquityAction(
    private val equityType: Int,
    private val receiver: ResultReceiver?,
    private val sdkRequester: AdvanceApiImpl,
    private val owner: MediaSessionController,
    private val themeId: String?
) {

    suspend fun run() {
        // waits for the connection when no context is available yet
        val context = owner.sdkContext ?: owner.connectionDeferred.await()
        // A null or blank themeId yields error -1 without any request. A thrown exception yields
        // error -5 with its stack trace. Otherwise the blocking execute() response is converted by
        // toPair.
        val bundle = try {
            if (themeId.isNullOrBlank()) {
                sdkRequester.errorPair(-1, "获取theme失败")
            } else {
                context.sessionConfig.api.getVipEquityInfos(
                    equityType,
                    themeId
                ).execute().toPair()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            failurePair(
                errorBundle(
                    -5, "未知错误",
                    stackTrace = Log.getStackTraceString(ex)
                )
            )
        }
        // With a null receiver the result is dropped without notice.
        if (bundle.first) {
            receiver?.sendSuccess(bundle.second)
        } else {
            receiver?.sendError(bundle.second)
        }
    }
}
