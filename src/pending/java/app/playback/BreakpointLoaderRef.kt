/*
 * Exposes the owner's breakpoint load as a suspend function that returns its result.
 */
package app.playback

internal class BreakpointLoaderRef(private val owner: BreakPointManager2) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return owner.tryLoadBreakpoint()
    }
}
