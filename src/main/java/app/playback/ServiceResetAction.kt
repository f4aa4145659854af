package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class ServiceResetAction(private val host: PlayerHost) {
    /**
     * Pauses (flag 1 on the flags bus) first, then reports playback state 3 for host.playerWrapper.
     */
    suspend operator fun invoke() {
        host.flagsBus.addFlags(PlayPauseFlagsBus.MASK_START)
        PlayerWrapper.reportPlaybackState(host.playerWrapper, 3)
    }
}
