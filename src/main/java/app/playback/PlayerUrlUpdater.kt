/*
 * Logs the update, then has the wrapped player re-run its state-change handling.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class PlayerUrlUpdater(private val player: PlayerWrapper) {
  fun run() {
    player.logInfo("updating player url")
    val cb = player.callback
    player.onPlayerStateChanged()
  }
}
