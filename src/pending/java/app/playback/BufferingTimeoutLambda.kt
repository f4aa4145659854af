package app.playback

class BufferingTimeoutLambda(private val playerConfig: ServiceLocator) : () -> Long {
    override fun invoke(): Long {
        // With no bundle or key this is 15000; the Int is widened.
        return playerConfig.getBundle()?.getInt("XMSDK_PLAYER_BUFFERING_TIMEOUT", 15000)?.toLong() ?: 15000L
    }
}
