/*
 * Lazily builds the log message for onPlayFromMediaId with its media id.
 */
package app.playback

class PlayFromMediaIdLog(private val mediaId: String) : () -> String {
    override fun invoke(): String {
        return "onPlayFromMediaId:$mediaId"
    }
}
