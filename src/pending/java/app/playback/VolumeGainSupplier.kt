package app.playback

class VolumeGainSupplier(private val holder: ServiceLocator?) {
    /**
     * A missing holder, bundle or key all yield a gain of 0.0.
     */
    operator fun invoke(): Float =
        holder?.bundle?.getFloat("XMSDK_VOLUME_GAIN", 0.0f) ?: 0.0f
}
