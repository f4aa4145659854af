package app.playback

class WriteTimeoutSupplier(private val holder: ServiceLocator?) {
    /**
     * A missing holder, bundle or key all yield -1, widened to Long.
     */
    operator fun invoke(): Long =
        holder?.bundle?.getInt("XMSDK_WRITE_TIMEOUT", -1)?.toLong() ?: -1L
}
