/*
 * Loads the media item for the given key through the browser service once an SDK context exists.
 * It suspends on connectionDeferred when the controller holds none yet, and the result goes out
 * through the wrapper rather than being returned.
 */
package app.playback

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

class ResultDeliveryAction(
    private val holder: MediaSessionController,
    private val handler: SessionMediaBrowserService,
    private val key: String?,
    private val resultWrapper: MyResultWrapper<MediaBrowserCompat.MediaItem>
) : suspend () -> Unit {
    override suspend fun invoke() {
        val context = holder.sdkContext
        val context2 = context ?: holder.connectionDeferred.await()
        handler.loadMediaItem(context2, key, resultWrapper)
    }
}
