/*
 * Plays a track's column when the owner is idle: it logs the track, album and URI, then passes the
 * parsed media URI and the track's media id to the player list manager.
 */
package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

internal class HistoryRecordUploader(
    private val repository: RadioOwner,
    private val track: SmartApiTrack,
    private val albumId: Long?,
    private val mediaUri: String,
) {
    suspend fun upload() {
        // When the owner is not idle, nothing is logged or played.
        if (repository.isIdle()) {
            repository.logInfo("播放声音听单历史记录:${track.id},$albumId,$mediaUri")
            val player =
                repository.sdkContext.mediaSessionHost.playerListManager
            player.playTracksColumn(
                mediaUri = Uri.parse(mediaUri),
                targetTrackMediaId = track.convertToMediaItem().mediaId,
            )
        }
    }
}
