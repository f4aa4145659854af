/*
 * Runs a paged API query once the session's SDK context is available and reports the response to
 * the receiver. A logged-out account returns code -3 before any request is made. Status 200 is
 * converted by toPair, any other status by toErrorPair, and exceptions become code -5.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

/**
 * 发送api请求结果
 */
suspend fun apiRequestLambda2(holder: MediaSessionController,
                              receiver: ResultReceiver?,
                              account: AdvanceApiImpl,
                              pageNumber: Int,
                              pageSize: Int,
                              query: String) {
    // This wait sits outside the try, so an exception thrown while awaiting the connection
    // propagates instead of becoming an error bundle.
    val loader = holder.sdkContext ?: holder.connectionDeferred.await()
    val pair = try {
        if (!account.isLogin()) {
            AdvanceApiImpl.errorPair(account, -3, "未登录")
        } else {
            val response = loader.sessionConfig.apiService.request(pageNumber, pageSize, query).execute()
            // Only exactly 200 counts as success; for example, a 204 response goes through
            // toErrorPair.
            if (response.code() == 200) {
                response.toPair()
            } else {
                response.toErrorPair()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        failurePair(errorBundle(-5, "未知错误", exception = Log.getStackTraceString(e)))
    }
    if (pair.first) {
        receiver?.sendSuccess(pair.second)
    } else {
        receiver?.sendError(pair.second)
    }
}
