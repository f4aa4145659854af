package app.playback

import android.os.ResultReceiver

internal data class BackPlaylistHolder(
    val playlist: BasePlaylist,
    val callback: ResultReceiver?,
) {
    /**
     * This flag is declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var pending: Boolean = false
}
