/*
 * Holds a playlist, an optional result receiver and a mutable cancel flag.
 */
package app.playback

import android.os.ResultReceiver

internal data class BackPlaylistHolder(
    val playlist: PlaylistBase,
    val receiver: ResultReceiver?,
) {
    var isCanceled: Boolean = false
}
