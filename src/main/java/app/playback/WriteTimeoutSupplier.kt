/*
 * Reads XMSDK_WRITE_TIMEOUT from the locator's bundle as a Long, defaulting to -1.
 */
package app.playback

class WriteTimeoutSupplier(private val holder: ServiceLocator?) : () -> Long {
    override operator fun invoke(): Long =
        holder?.let { ServiceLocator.getBundle(it) }?.getInt("XMSDK_WRITE_TIMEOUT", -1)?.toLong() ?: -1L
}
