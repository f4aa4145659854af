/*
 * Reads XMSDK_PLAY_SOURCE_ENABLE from the SDK metadata, giving true when the metadata or the key
 * is absent.
 */
package app.playback

/**
 * 播放源是否启用，默认启用
 *
 * @property service SdkContext
 */
internal class PlaySourceEnabledFlag(private val service: SdkContext) : () -> Boolean {
    override fun invoke(): Boolean {
        val metaData = service.metaData
        return metaData?.getBoolean("XMSDK_PLAY_SOURCE_ENABLE", true) ?: true
    }
}
