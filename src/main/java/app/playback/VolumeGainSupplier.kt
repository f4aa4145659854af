/*
 * Reads XMSDK_VOLUME_GAIN from the locator's bundle, defaulting to 0 when missing.
 */
package app.playback

class VolumeGainSupplier(private val holder: ServiceLocator?) : () -> Float {
    override operator fun invoke(): Float =
        holder?.let { ServiceLocator.getBundle(it) }?.getFloat("XMSDK_VOLUME_GAIN", 0.0f) ?: 0.0f
}
