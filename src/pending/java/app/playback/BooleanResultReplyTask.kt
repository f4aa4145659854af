/*
 * Runs FetchBooleanTask on the target loader's dispatcher and reports to the optional receiver:
 * success for true, code -5 for false, and -15 on cancellation.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class BooleanResultReplyTask(
    private val target: PlaylistBase,
    private val receiver: ResultReceiver?
) {
    suspend fun run() {
        try {
            // The target must be a PagedPlaylistLoader; any other PlaylistBase makes this cast
            // throw, and that exception is not caught.
            val result = withContext((target as PagedPlaylistLoader).dispatcher) {
                FetchBooleanTask(target).run()
            }
            if (result)
                receiver?.sendSuccess(successBundle(null))
            else
                receiver?.sendError(
                    errorBundle(
                        -5,
                        "request failed"
                    )
                )
        } catch (e: CancellationException) {
            receiver?.sendError(
                errorBundle(
                    -15,
                    "request has been canceled"
                )
            )
            // Rethrown after the reply so the cancellation still propagates to the caller.
            throw e
        }
    }
}
