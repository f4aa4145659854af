/*
 * Object used as a lambda that returns a fixed log message about waiting for history init.
 */
package app.playback

object HistoryInitWaitLog : () -> String {
    override fun invoke(): String = "waiting for history init"
}
