/*
 * Tells the host's player wrapper that the player state changed, then syncs its play state, in
 * that order.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

class PlayerInitAction(private val host: PlayerHost) {
    suspend operator fun invoke() {
        host.playerWrapper.onPlayerStateChanged()
        host.playerWrapper.syncPlayState()
    }
}
