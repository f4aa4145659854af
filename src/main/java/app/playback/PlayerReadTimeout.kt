/*
 * Reads XMSDK_PLAYER_READ_TIMEOUT as an Int from the metadata and widens it to Long, giving -1
 * when absent.
 */
package app.playback

/**
 * 播放器读取超时配置，未配置时为 -1
 *
 * @property service SdkContext
 */
internal class PlayerReadTimeout(private val service: SdkContext) : () -> Long {
    override fun invoke(): Long {
        val metaData = service.metaData
        return metaData?.getInt("XMSDK_PLAYER_READ_TIMEOUT", -1)?.toLong() ?: -1
    }
}
