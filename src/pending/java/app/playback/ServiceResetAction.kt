package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class ServiceResetAction(private val host: PlayerHost) {
    /**
     * Applies spatial mode 1 first, then reports playback state 3 for host.player.
     */
    suspend operator fun invoke() {
        val spatialApplier = host.spatial
        spatialApplier.applySpatialMode(1)
        PlayerWrapper.reportPlaybackState(host.player, 3)
    }
}
