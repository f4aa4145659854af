/*
 * Owns the media session for a browser service, along with a coroutine scope and the pending
 * connection to an SDK context. The constructor creates the session under an id from the service
 * locator, sets the callback delegation and posts registration to the secondary handler. Close
 * cancels the scope and the pending connection, then tears down the context and the session on
 * that handler.
 */
package app.playback

import android.support.v4.media.session.MediaSessionCompat
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MediaSessionController(service: SessionMediaBrowserService) :
    Closeable {
    val mediaSession: MediaSessionCompat
    /**
     * Tasks await this while sdkContext is still null; close cancels it, so those waits end in
     * cancellation.
     */
    val connectionDeferred = CompletableDeferred<SdkContext>()
    val job: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(
        job + Dispatchers.Default + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )
    var sdkContext: SdkContext? = null
    val controlReceiver: AdvanceApiImpl

    init {
        val sessionId =
            ServiceLocator.getInstance(service).dispatcher.value as String
        mediaSession = MediaSessionCompat(service.applicationContext, sessionId)
        controlReceiver = AdvanceApiImpl(service.applicationContext, this)
        val wrappedObj = MediaSessionCallbackDelegation()
        SecondaryDispatcher.handler.post {
            mediaSession.createRegister(service, this, wrappedObj)
        }
        mediaSession.setCallback(wrappedObj, SecondaryDispatcher.handler)
    }

    override fun close() {
        job.cancel()
        connectionDeferred.cancel()
        // The release is posted so it runs on the same handler that delivers the session
        // callbacks.
        SecondaryDispatcher.handler.post {
            sdkContext?.close()
            sdkContext = null
            mediaSession.release()
        }
    }
}
