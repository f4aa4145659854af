/*
 * Each emission first clears the whole LRU cache. Then, in on-demand mode with a current track, it
 * requests that track's info by id through the session API, provided the track is not cached and
 * the device reports available. A non-null result is handed an AudioIdsCallback bound to the track
 * id and this cache.
 */
package app.playback

import kotlinx.coroutines.flow.FlowCollector

class PlayInfoCollector(private val cache: CacheHolder) : FlowCollector<Unit> {
    
    override suspend fun emit(value: Unit) {
        cache.lruCache.evictAll()
        
        val context = cache.sdkContext
        val session = context.mediaSessionHost
        val source = session.playState
        
        val playableList = source.mode
        if (playableList is OnDemandMode) {
            val trackId = playableList.currentTrackId()
            if (trackId != null) {
                if (cache.lruCache.get(trackId) == null && context.deviceInfo.isAvailable()) {
                    val playableKey = trackId.toString()
                    val responseContainer = context.sessionConfig.api.fetchByIds(playableKey)
                    responseContainer?.a(AudioIdsCallback(trackId, cache))
                }
            }
        }
    }
}
