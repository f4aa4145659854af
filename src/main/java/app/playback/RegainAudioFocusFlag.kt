/*
 * Reads a boolean meta-data flag from the SDK context, giving false when the metadata or key is
 * absent.
 */
package app.playback

class RegainAudioFocusFlag(private val sdkContext: SdkContext) : () -> Boolean {
    override fun invoke(): Boolean = sdkContext.metaData?.getBoolean("XMSDK_REQUEST_AUDIO_FOCUS_WHEN_REGAIN", false) ?: false
}
