package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.XmMediaBrowserService2
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

suspend fun dispatchResultLambda(holder: MediaSessionController, handler: XmMediaBrowserService2, key: String, wrapper: MyResultWrapper) {
    // Uses the ready context if set, otherwise suspends until the connection completes.
    val loader = holder.sdkContext ?: holder.connectionDeferred.await()
    handler.search(loader, key, wrapper, null)
}
