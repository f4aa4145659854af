/*
 * Works like the id-based list fetch but passes null as the second list argument. It waits for the
 * SDK context when none is ready. It then turns the response or any exception into a success flag
 * and bundle for an optional receiver.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successParcelableArrayListBundle

suspend fun listFetchRequest(
    host: SessionHolder,
    resultReceiver: ResultReceiver?,
    body: Boolean
) {
    // Use the ready context, otherwise wait until it has been created
    val ctx = host.sdkContext ?: host.sdkContextDeferred.await()
    val (success, bundle) = try {
        // A null second argument means no id is sent with the list request.
        val resp = ctx.api.accountApi.list(body == true, null).execute()
        val res = resp.body()
        // A null body is treated as failure even when the HTTP status is successful.
        if (resp.raw().isSuccessful && res != null) {
            success(successParcelableArrayListBundle(ArrayList(res)))
        } else {
            resp.toErrorPair()
        }
    } catch (e: Exception) {

        e.printStackTrace()

        // Exceptions are reported as error code -5, with the stack trace text attached.
        failure(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }

    if (success) {
        resultReceiver?.let { sendSuccess(it, bundle) }
    } else {
        resultReceiver?.let { sendError(it, bundle) }
    }
}
