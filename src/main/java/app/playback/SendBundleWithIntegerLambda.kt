/*
 * Reads an optional integer from the request bundle under the key xm_data and passes it to
 * loadItemsAsync. The resulting (success flag, bundle) pair goes to the receiver as success or
 * error.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull

/**
 * 发送结果
 */
suspend fun sendBundleWithIntegerLambda(params: Bundle?,
                                        receiver: ResultReceiver?,
                                        sdk: PlaybackSessionCallback,
                                        manager: SdkContext,
                                        request: SdkContext) {
    val pair = try {
        // A null params bundle gives a null value here, and that null is passed on to
        // loadItemsAsync unchanged.
        val data = params?.getIntOrNull("xm_data")
        sdk.loadItemsAsync(request, data)
    } catch (e: Exception) {
        e.printStackTrace()
        failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }
    // With a null receiver the outcome is computed and then dropped.
    if (pair.first) {
        receiver?.sendSuccess(pair.second)
    } else {
        receiver?.sendError(pair.second)
    }
}
