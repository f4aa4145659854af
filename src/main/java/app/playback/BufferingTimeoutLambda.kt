/*
 * Reads the player buffering timeout in milliseconds from the config bundle, or 15000 when the
 * bundle or key is missing.
 */
package app.playback

class BufferingTimeoutLambda(private val playerConfig: ServiceLocator) : () -> Long {
    override fun invoke(): Long {
        return ServiceLocator.getBundle(playerConfig)?.getInt("XMSDK_PLAYER_BUFFERING_TIMEOUT", 15000)?.toLong() ?: 15000L
    }
}
