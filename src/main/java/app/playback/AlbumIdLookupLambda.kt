/*
 * Runs a suspendable album lookup for a session request and reports the outcome through an
 * optional ResultReceiver. invoke asks carSdk to resolve an album id from args and hands a found
 * id to the preference store's resolveAlbum. A null id gives a -1 error, and a thrown exception
 * gives a -5 error bundle carrying the stack trace.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import kotlinx.coroutines.CoroutineScope

class AlbumIdLookupLambda(
    private val args: Bundle?,
    private val receiver: ResultReceiver?,
    private val carSdk: PlaybackSessionCallback,
    private val hostContext: SdkContext,
    private val sdkContext: SdkContext
) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        val result = try {
            val albumId = carSdk.resolveAlbumId(sdkContext, args)
            if (albumId != null) sdkContext.mediaSessionHost.preferenceStore
                .resolveAlbum(albumId)
            else Pair(false, errorBundle(-1, "get album id failed"))
        } catch (e: Exception) {
            e.printStackTrace()
            failurePair(
                errorBundle(
                    -5, "未知错误",
                    stackTrace = Log.getStackTraceString(e)
                )
            )
        }
        // Every path yields a pair whose first value picks sendSuccess or sendError; with a null
        // receiver the result is dropped and nobody gets a reply.
        if (result.first) receiver?.sendSuccess(result.second)
        else receiver?.sendError(result.second)
    }
}
