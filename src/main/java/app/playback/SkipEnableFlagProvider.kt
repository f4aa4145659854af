/*
 * Reads XMSDK_SKIP_ENABLE from metadata; false when the metadata or the key is missing.
 */
package app.playback

class SkipEnableFlagProvider(private val settings: SdkContext) : () -> Boolean {
    override fun invoke(): Boolean {
        return settings.metaData?.getBoolean("XMSDK_SKIP_ENABLE", false) ?: false
    }
}
