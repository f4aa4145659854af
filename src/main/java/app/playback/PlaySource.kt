/*
 * Groups the scope, item and playlist for one playback; session, error code and state are mutable
 * and start as null.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

internal data class PlaySource(
    val scope: CoroutineScope,
    val model: PlayableItem,
    val playlistType: String,
    val canPlaylistSetSpeed: Boolean,
    val playlist: PlaylistBase
) {
    var session: PlayOptions? = null
    var errorCodeValue: Int? = null
    var playbackState: MediaSourceInfo? = null
}
