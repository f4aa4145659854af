/*
 * Starts playback of one album through the player list manager. It passes the album id as a
 * string, the album's play source and ascending order, with every other argument null or false.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum

class PlayAlbumTask(
    private val player: DefaultPlayerListManager,
    private val album: SmartApiAlbum,
) {
    fun run() {
        player.playAlbum(
            album.id.toString(),
            null,
            album.playSource,
            null,
            SortOrder.ASC,
            false,
            null,
            null,
            false,
            null,
            false,
            false
        )
    }
}
