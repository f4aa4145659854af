package app.playback

/** After a list's items changed: the session's queue and metadata follow when it is the current list. */
internal class PlaylistRefreshAction(private val playerListManager: PlayerListManagerBase, private val playlist: PlaylistBase) : () -> Unit {
    override fun invoke() {
        if (playerListManager.playList == playlist) playerListManager.callback.sessionCallback.requestRefreshForced()
    }
}
