package app.playback

/**
 * What a playlist reports to the manager that plays it (absent from the tree; written from its
 * callers: PagedPlaylistLoader's page-load failure, AlbumTrackPlaylist's list change,
 * RadioPlaylist's first load). PlayerListManagerBase implements it.
 */
internal interface PlayListCallback {

    fun onPlayListChanged(playList: PlaylistBase)

    /** Returns true when the failure was handled as the back playlist's. */
    fun onLoadCurrentPageFailed(playList: PlaylistBase, code: Int, message: String): Boolean

    fun onPlaylistReady(playList: PlaylistBase)
}
