/*
 * Returns XMSDK_CONNECT_TIMEOUT from the holder's bundle, or -1 when absent.
 */
package app.playback

internal class ConnectTimeoutReader(private val holder: ServiceLocator) : () -> Long {
    override fun invoke(): Long {
        return ServiceLocator.getBundle(holder)?.getInt("XMSDK_CONNECT_TIMEOUT", -1)?.toLong() ?: -1L
    }
}
