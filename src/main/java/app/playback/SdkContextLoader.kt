/*
 * Forwards a children request to the service's loadChildren once a context exists. If sdkContext
 * is already set it is used at once; otherwise load suspends on connectionDeferred until the
 * connection completes and uses the context it yields.
 */
package app.playback

import android.support.v4.media.MediaBrowserCompat
import android.os.Bundle

import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

class SdkContextLoader(
    private val deferredContext: MediaSessionController,
    private val sdk: SessionMediaBrowserService,
    private val key: String,
    private val resultWrapper: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>,
    private val extras: Bundle,
) {
    suspend fun load() {
        deferredContext.sdkContext
            ?.let { context ->
                sdk.loadChildren(context, key, resultWrapper, extras)
            } ?: run {
                val context = deferredContext.connectionDeferred.await()
                sdk.loadChildren(context, key, resultWrapper, extras)
            }
    }
}
