/*
 * Reads XMSDK_CALL_TIMEOUT from the owner's bundle; -1 when the bundle or key is absent.
 */
package app.playback

class CallTimeoutProvider(private val owner: ServiceLocator) : () -> Long {
    override fun invoke(): Long {
        return ServiceLocator.getBundle(owner)?.getInt("XMSDK_CALL_TIMEOUT", -1)?.toLong() ?: -1L
    }
}
