/*
 * Fetches the sound-effect list for the current play source over a blocking Retrofit call, so it
 * must run off the main thread, and stores any returned body in listCache.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffectList
import retrofit2.Response

internal class SoundEffectFetcher(sdkContext: SdkContext): SoundEffectManager(sdkContext) {
    override fun createApi(): Response<SoundEffectList?> {
        val playItem = sdkContext.mediaSessionHost.playerWrapper.currentPlaySource
        // An album id is sent only when the model is a SmartApiTrack in an album-type playlist;
        // every other case asks for the list without one.
        val projectId = when(val model = playItem?.model) {
            is SmartApiTrack -> if (playItem?.playlistType == "vnd.android.cursor.item/album") model.albumId else null
            else -> null
        }
        log("requesting effects, album:$projectId")
        return sdkContext.sessionConfig.api.getSoundEffectList("0.7.4", projectId).execute().apply {
            // Requests without an album share the Long.MIN_VALUE key; apply returns the response
            // itself after caching its body.
            body()?.let { listCache.put(projectId ?: Long.MIN_VALUE, it) }
        }
    }
}
