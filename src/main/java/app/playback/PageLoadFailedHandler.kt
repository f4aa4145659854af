/*
 * Adapts a PlayListCallback into a three-argument function that forwards page-load failures and
 * returns the callback's Boolean.
 */
package app.playback

internal class PageLoadFailedHandler(private val receiver: PlayListCallback) :
    Function3<PlaylistBase, Int, String, Boolean> {
    override fun invoke(list: PlaylistBase, code: Int, message: String): Boolean = receiver.onLoadCurrentPageFailed(list, code, message)
}
