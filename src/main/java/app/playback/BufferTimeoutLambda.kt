package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import kotlinx.coroutines.delay

/**
 * Fires a coroutine timer that, after `bufferTimeoutMs` milliseconds, cancels
 * the player's `trackLoadJob`, reports playback state 3, resets the
 * player with a load-timeout error, and sets flags 1 and 16.
 *
 * @param player the [PlayerWrapper] whose track-load job and flags are managed.
 *
 * @throws CancellationException when the calling coroutine is cancelled
 */
internal class BufferTimeoutLambda(
    private val player: PlayerWrapper,
) {
    suspend operator fun invoke() {
        player.logInfo("exoPlayer start buffer")
        // The timeout is read when buffering starts; later changes do not affect this wait.
        val timeout = player.sdkContext.accountInfo.bufferTimeoutMs.value as Long
        // If the coroutine is cancelled during this wait, none of the timeout steps below run.
        delay(timeout)
        player.logError("buffer timeout")
        // Order: load job cancelled, state 3 reported, reset with error -9, then flags set.
        player.trackLoadJob?.cancel()
        PlayerWrapper.reportPlaybackState(player, 3)
        PlayerReset.reset(
            player,
            SdkError(-9, "播放器加载资源超时")
        )
        player.host.flagsBus.apply {
            addFlags(PlayPauseFlagsBus.MASK_START)
            addFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
        }
    }
}
