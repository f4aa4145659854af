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
        // Replaces the session playlist in on-demand mode. A null track gives no initial media id.
        // Offset and track ids come from queueState.
        host.sdk.holder.session.setPlayList(
            OnDemandMode(
                playerContext = host.sdk.holder.session.playerContext,
                mediaUri = mediaUri, mediaSession = host.sdk.holder.session,
                registerController = null,
                initialMediaId = track?.convertToMediaItem()?.getMediaId(),
                offset = queueState.position,
                typeId = queueState.trackIds(),
                typeParam = mediaUri.toString()
            )
        )
    }
}
