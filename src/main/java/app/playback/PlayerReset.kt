package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

/** Stops the content player after a failure and reports the error. */
object PlayerReset {
    fun reset(player: PlayerWrapper, error: SdkError) {
        player.trackLoadJob?.cancel()
        player.player.stop()
        player.reportError(error)
    }
}
