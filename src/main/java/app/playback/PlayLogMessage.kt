/*
 * Produces a log line with the URI and the player's seek position, read at invoke time.
 */
package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class PlayLogMessage(
    private val uri: Uri?,
    private val player: PlayerWrapper
) : ()->String {
    override fun invoke(): String {
        return "play:${uri}, position:${player.seekPositionMs}";
    }
}
