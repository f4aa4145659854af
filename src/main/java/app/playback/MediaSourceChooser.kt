/*
 * Chooses a media source factory for each item. Cacheable audio paths go through the caching
 * factory while the cache is usable, and everything else goes through the plain one. The cache is
 * probed again on every call, so a cache that failed to initialize sends every item to the
 * uncached factory.
 */
package app.playback

import androidx.media3.common.MediaItem
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

class MediaSourceChooser(
    val player: ExoPlayer,
    val innerParts: AudioSinkProvider,
    private val mediaSourceFactoryWithoutCache: DefaultMediaSourceFactory,
    private val mediaSourceFactoryWithCache: DefaultMediaSourceFactory,
    val cache: SimpleCache,
) {
    fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val path = mediaItem.localConfiguration?.uri?.path ?: ""
        // checkInitialization throws when the SimpleCache failed to set up, and that is mapped to
        // false here.
        val cacheAvailable = try {
            cache.checkInitialization()
            true
        } catch (e: Exception) {
            false
        }
        // .m4a and .mp3 must end the path, but .mp4 may appear anywhere, so /clip.mp4/seg1 is
        // cached too. An item without a URI has an empty path and is never cached.
        return if (cacheAvailable && (path.endsWith(".m4a") || path.endsWith(".mp3") || path.contains(
                ".mp4"
            ))
        ) {
            XSDKLog.i("XSDKExoPlayerFactory", "create media source with cache")
            mediaSourceFactoryWithCache.createMediaSource(mediaItem)
        } else {
            XSDKLog.i("XSDKExoPlayerFactory", "create media source without cache, cache available:$cacheAvailable")
            mediaSourceFactoryWithoutCache.createMediaSource(mediaItem)
        }
    }
}
