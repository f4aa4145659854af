/*
 * Returns the same fixed log message text on every call.
 */
package app.playback

internal object HistoryLoadedMessage : () -> String {
    override fun invoke(): String {
        return "history init finished, loading break point"
    }
}
