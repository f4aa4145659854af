/*
 * Restores playback from a saved break point. It builds a PlayListLoader from the media uri, the
 * track's media id, the saved position and the saved track ids, then installs it as the player
 * list manager's playlist. A null track gives a null media id.
 */
package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

internal class PlayRecordTask(
    private val host: RadioOwner,
    private val mediaUri: Uri,
    private val track: SmartApiTrack?,
    private val queueState: BreakPoint
) {
    fun run() {
        val trackManager = host.sdkContext.mediaSessionHost.playerListManager
        trackManager.setPlayList(
            PlayListLoader(
                trackManager.playerContext,
                mediaUri,
                trackManager,
                null,
                track?.convertToMediaItem()?.mediaId,
                queueState.position,
                mediaUri.toString(),
                queueState.trackIds(),
            )
        )
    }
}
