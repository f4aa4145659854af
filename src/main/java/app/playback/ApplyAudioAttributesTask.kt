package app.playback

import androidx.media3.common.AudioAttributes
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

/**
 * Gives the player's audio output the usage and content type the host configured
 * (android.media.AudioAttributes values); audio focus stays with the SDK's own focus handling.
 */
class ApplyAudioAttributesTask(
    private val wrapper: PlayerWrapper,
    private val usage: Int,
    private val contentType: Int
) {
    fun run() {
        val attributes = AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build()
        wrapper.player.setAudioAttributes(attributes, false)
    }
}
