/*
 * Gives hooks a narrow view of the running SDK. The abstract class exposes the context, service,
 * session and advanced API, and the internal implementation reads each one from an SdkContext on
 * every access instead of caching it. Foreground start and stop requests are posted to the
 * SecondaryDispatcher handler rather than run on the calling thread, so they return at once and
 * run later in posting order.
 */
package com.ximalaya.ting.android.car.sdk

import android.content.Context
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher

abstract class MediaSessionHookContext{
    abstract val context:Context
    abstract val service:SessionMediaBrowserService
    abstract val session: MediaSessionCompat
    abstract val advanceAPI: IXmCarAdvanceAPI
    abstract fun startForeground()
    abstract fun stopForeground()
    internal class MediaSessionHookContextImpl(
        val sdkContext:SdkContext
    ):MediaSessionHookContext(){
        private val handler: Handler = SecondaryDispatcher.handler
        override val context: Context
            get() = sdkContext.context.applicationContext
        // This returns the SDK context object itself, typed as the service, whereas context above
        // returns its application context.
        override val service: SessionMediaBrowserService
            get() = sdkContext.context
        override val session: MediaSessionCompat
            get() = sdkContext.mediaSessionHost.sessionCallback.mediaSession
        override val advanceAPI: IXmCarAdvanceAPI
            get() = sdkContext.advanceAPI
        // Starting foreground is done by refreshing the notification through the notification host
        // with a null argument.
        override fun startForeground() {
            handler.post {
                sdkContext.notificationHost.updateNotification(null)
            }
        }
        override fun stopForeground() {
            handler.post {
                sdkContext.notificationHost.stopForegroundNotification()
            }
        }
    }
}
