package app.playback

/**
 * Asks the manager to replace the list with item; the callback must be a PlayerListManager2.
 */
class PlaylistInitTask(private val playlist: PlayListLoader, private val item: PlayItemRef) {

    fun run() {
        val callback = playlist.callback as PlayerListManager2
        callback.replacePlayList(playlist, item)
    }
}
