/*
 * Reads the XMSDK_ACCEPTS_DELAY_AUDIO_FOCUS metadata flag from the host info, yielding false when
 * the metadata or the key is missing.
 */
package app.playback

internal class DelayAudioFocusFlag(private val owner: FlagUtils) : () -> Boolean {
    override operator fun invoke(): Boolean {
        val meta = owner.sdkContext.hostInfo.metaData()
        return meta?.getBoolean("XMSDK_ACCEPTS_DELAY_AUDIO_FOCUS", false) ?: false
    }
}
