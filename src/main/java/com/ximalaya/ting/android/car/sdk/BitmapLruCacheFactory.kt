/*
 * Creates a BitmapLruCache on demand, sized in pixels by the xmsdk_mediaMetadataBitmapMaxSize
 * dimension and tied to the session's sdkContext and callback.
 */
package com.ximalaya.ting.android.car.sdk

import com.ximalaya.ting.android.car.sdk.utils.BitmapLruCache

internal class BitmapLruCacheFactory(
    private val playbackSession: PlaybackSessionCallback
) : () -> BitmapLruCache {

    override fun invoke(): BitmapLruCache {
        val scope = playbackSession.playerBridge.sdkContext
        val maxSize = playbackSession.playerBridge.context.resources.getDimensionPixelSize(R.dimen.xmsdk_mediaMetadataBitmapMaxSize)
        return BitmapLruCache(scope, maxSize, playbackSession)
    }
}
