/*
 * Forwards a children request and its result wrapper to the handler's loadChildren with a null
 * final argument, once the controller's SDK context can be obtained.
 */
package app.playback

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

suspend fun dispatchResultLambda(holder: MediaSessionController, handler: SessionMediaBrowserService, key: String, wrapper: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
    // When sdkContext is still null, this suspends until connectionDeferred completes and uses the
    // value it yields.
    val loader = holder.sdkContext ?: holder.connectionDeferred.await()
    handler.loadChildren(loader, key, wrapper, null)
}
