/*
 * Picks the media session hook: the V2 factory wins when set and receives a hook context over
 * sdkContext. Otherwise the V1 factory gets the application context and the media session, and
 * with neither factory the result is null.
 */
package com.ximalaya.ting.android.car.sdk

class MediaSessionHookFactory(
    private val playbackSession: PlaybackSessionCallback
) : () -> MediaSessionHook? {
    override fun invoke(): MediaSessionHook? {
        val hookFactoryV1 = MediaSessionHook.factory
        val hookFactoryV2 = MediaSessionHook.factoryV2

        return if (hookFactoryV2 != null) {
            hookFactoryV2.invoke(
                MediaSessionHookContext.MediaSessionHookContextImpl(playbackSession.playerBridge.sdkContext)
            )
        } else if (hookFactoryV1 != null) {
            val appContext = playbackSession.playerBridge.context.applicationContext
            hookFactoryV1.invoke(appContext, playbackSession.mediaSession)
        } else {
            null
        }
    }
}
