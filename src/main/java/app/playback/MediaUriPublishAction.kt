/*
 * Hands a media URI to the player list manager as a new play list, but only once the owner reports
 * it is loaded.
 */
package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

internal class MediaUriPublishAction(
    private val owner: RadioOwner,
    private val mediaUri: Uri,
    private val track: SmartApiTrack?,
    private val callback: BreakPoint,
) {
    fun publish() {
        // When owner.loaded is false, publish does nothing and nothing here retries, so the caller
        // must call publish again after loading.
        if (owner.loaded) {
            val trackManager = owner.sdkContext.mediaSessionHost.playerListManager
            // The URI goes in both as a Uri and as its string. The media id comes from the track
            // and is null when track is null, followed by the callback's position and track ids.
            trackManager
                .setPlayList(
                    PlayListLoader(
                        trackManager.playerContext,
                        mediaUri,
                        trackManager,
                        null,
                        track?.convertToMediaItem()?.mediaId,
                        callback.position,
                        mediaUri.toString(),
                        callback.trackIds(),
                    ),
                )
        }
    }
}
