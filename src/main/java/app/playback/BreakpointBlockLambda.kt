/*
 * Answers whether the owner's bundle sets XMSDK_BLOCK_RADIO_BREAK_POINT, returning false when
 * there is no bundle.
 */
package app.playback

internal class BreakpointBlockLambda(private val owner: ServiceLocator) : () -> Boolean {
    override fun invoke(): Boolean = ServiceLocator.getBundle(owner)?.getBoolean("XMSDK_BLOCK_RADIO_BREAK_POINT") ?: false
}
