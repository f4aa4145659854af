package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import kotlinx.coroutines.CoroutineScope

class LoginRequestHandler(
    private val holder : SessionHolder,
    private val receiver : ResultReceiver?,
    private val account : String,
    private val secret : String
    ) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // This uses the existing context, or suspends until the connection completes.
        val sdk = holder.sdkContext?:holder.connectionDeferred.await()
        val loginResponse = try {
            // A null result is reported as error -3.
            sdk.authClient.refreshAccessToken(account, secret)
                ?: Pair(false, errorBundle(-3, "登录冲突"))
        } catch (e : Exception){
            e.printStackTrace()
            failureOf(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
        // With no receiver, the result is dropped.
        if (loginResponse.first) {
            receiver?.sendSuccess(loginResponse.second)
        } else {
            receiver?.sendError(loginResponse.second)
        }
    }
}
