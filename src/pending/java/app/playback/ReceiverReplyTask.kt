/*
 * Runs PlaybackCheck on the loader's dispatcher and replies to the optional receiver with success,
 * or with a -5 error when the check returns false.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal class ReceiverReplyTask(
    private val player: PlaylistBase,
    private val receiver: ResultReceiver?
) {
    suspend fun run() {
        try {
            // Throws ClassCastException if the player is not a PagedPlaylistLoader; only
            // CancellationException is caught below.
            val loader = player as PagedPlaylistLoader
            val result = withContext(loader.dispatcher) {
                PlaybackCheck(loader).run()
            }
            if (result) {
                receiver?.sendSuccess(successBundle(null))
            } else {
                receiver?.sendError(errorBundle(-5, "request failed"))
            }
        } catch (e: CancellationException) {
            // On cancellation the receiver still gets code -15, then the exception is rethrown so
            // cancellation propagates.
            receiver?.sendError(errorBundle(-15, "request has been canceled"))
            throw e
        }
    }
}
