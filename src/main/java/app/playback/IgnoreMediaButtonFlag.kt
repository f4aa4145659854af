/*
 * Reads a boolean metadata flag from the SDK context, giving false when the metadata or the key is
 * missing.
 */
package app.playback

class IgnoreMediaButtonFlag(private val sdkContext: SdkContext) : () -> Boolean {
    override fun invoke(): Boolean {
        return sdkContext.metaData?.getBoolean("XMSDK_IGNORE_MEDIA_BUTTON_EVENT_WITHOUT_AUDIO_FOCUS", false) ?: false
    }
}
