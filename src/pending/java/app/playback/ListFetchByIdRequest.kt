/*
 * Fetches a list from the account API for a flag and an id, and reports it to an optional
 * ResultReceiver as a parcelable list bundle. It waits for the SDK context if none is ready. It
 * then builds a success flag and bundle and passes the receiver to the free functions sendSuccess
 * or sendError.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successParcelableArrayListBundle

suspend fun listFetchByIdRequest(
    host: SessionHolder,
    resultReceiver: ResultReceiver?,
    body: Boolean,
    body1: Long
) {
    // Use the ready context, otherwise wait until it has been created
    val ctx = host.sdkContext ?: host.sdkContextDeferred.await()
    val (success, bundle) = try {
        // Both parameters are passed to the list call unchanged, the Long as its second argument.
        val resp = ctx.api.accountApi.list(body == true, body1).execute()
        val res = resp.body()
        if (resp.raw().isSuccessful && res != null) {
            // The response list is copied into an ArrayList so it can be stored as a
            // parcelable-list bundle.
            success(successParcelableArrayListBundle(ArrayList(res)))
        } else {
            resp.toErrorPair()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        failure(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }

    if (success) {
        resultReceiver?.let { sendSuccess(it, bundle) }
    } else {
        resultReceiver?.let { sendError(it, bundle) }
    }
}
