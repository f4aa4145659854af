/*
 * Returns the loader's idle result without doing any loading.
 */
package app.playback

internal class FetchDataTask(private val player: PagedPlaylistLoader) {
    suspend fun run(): Any? {
        return player.createIdleResult()
    }
}
