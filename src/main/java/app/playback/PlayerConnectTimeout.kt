/*
 * Supplies the player connection timeout as a Long, read anew on each call from the SdkContext's
 * metadata entry XMSDK_PLAYER_CONNECT_TIMEOUT.
 */
package app.playback

/**
 * 播放器连接超时配置，未配置时为 -1
 *
 * @property service SdkContext
 */
internal class PlayerConnectTimeout(private val service: SdkContext) : () -> Long {
    override fun invoke(): Long {
        val metaData = service.metaData
        // A null metadata bundle also falls through to -1, not only a missing key; a stored Int
        // widens to Long.
        return metaData?.getInt("XMSDK_PLAYER_CONNECT_TIMEOUT", -1)?.toLong() ?: -1
    }
}
