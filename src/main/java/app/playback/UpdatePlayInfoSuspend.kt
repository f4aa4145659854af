/*
 * Suspending wrapper that asks the player host's device routing to update its play info.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class UpdatePlayInfoSuspend(private val player: PlayerWrapper) {
    suspend fun updatePlayInfo() {
        val drManager = player.host.deviceRouting
        drManager.updatePlayInfo()
    }
}
