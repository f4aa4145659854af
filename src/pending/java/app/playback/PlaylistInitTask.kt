package app.playback

/**
 * Asks the manager to replace the list with item; the callback must be a PlayerListManagerBase.
 */
class PlaylistInitTask(private val playlist: PlayListLoader, private val item: PlayItemRef) {

    fun run() {
        val callback = playlist.callback as PlayerListManagerBase
        callback.replacePlayList(playlist, item)
    }
}
