/*
 * Returns the current item of the player host's session when invoked.
 */
package app.playback

internal class PlaybackContextGetter(private val owner: PlaybackContext) : () -> Any? {
    override operator fun invoke(): Any? {
        return owner.playerHost.session.current
    }
}
