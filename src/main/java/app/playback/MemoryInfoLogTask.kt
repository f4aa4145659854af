/*
 * Task that only asks the player wrapper to print its memory information.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class MemoryInfoLogTask(private val player: PlayerWrapper) {
    suspend fun run() {
        player.printlnMemoryInfo()
    }
}
