/*
 * Runs the given action on the loader with code -17 and a fixed message.
 */
package app.playback

internal class CopyrightCheckJob(
    private val action: (PagedPlaylistLoader, Int, String) -> Any?,
    private val target: PagedPlaylistLoader
) {
    suspend fun run(): Any? {
        return action(target, -17, "版权限制")
    }
}
