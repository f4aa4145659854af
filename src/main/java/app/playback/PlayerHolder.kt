/*
 * Holds an SDK context with an optional player and job; close releases and clears the player on
 * the secondary handler and leaves the job alone.
 */
package app.playback

import androidx.media3.exoplayer.ExoPlayer
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import java.io.Closeable
import kotlinx.coroutines.Job

class PlayerHolder(val sdkContext: SdkContext) : Closeable {
    var player: ExoPlayer? = null
    var job: Job? = null
    override fun close() {
        SecondaryDispatcher.handler.post {
            player?.release()
            player = null
        }
    }

}
