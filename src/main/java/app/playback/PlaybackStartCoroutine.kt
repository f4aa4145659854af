/*
 * Starts playback of a source in two strict steps after clearing the pending second-window seek
 * flag. It first updates the player URL on the secondary dispatcher, which skips re-dispatch when
 * already there, and then resolves the play URL on IO once that finishes.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlaybackStartCoroutine(private val playSource: PlaySource, private val source: PlayerWrapper, private val forceRefresh: Boolean) {

    suspend fun run() {
        source.pendingSecondWindowSeek = false
        withContext(Dispatchers.secondary.immediate) { PlayerUrlUpdater(source).run() }
        withContext(Dispatchers.IO) { ResolvePlayUrlTask(playSource, source, forceRefresh).run() }
    }
}
