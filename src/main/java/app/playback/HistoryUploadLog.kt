/*
 * Object used as a lambda that returns a fixed log message about ensuring history is uploaded.
 */
package app.playback

object HistoryUploadLog : () -> String {
    override fun invoke(): String = "ensure history uploaded"
}
