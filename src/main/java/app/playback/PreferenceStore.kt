package app.playback

import android.os.Bundle
import androidx.core.os.bundleOf
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.obfuscation.SkipMarkerCache
import com.ximalaya.ting.android.car.sdk.request.bean.SkipConfig
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.decodeFromString

/**
 * The albums' intro and outro skip lengths (ms), kept per album as "<album>-intro" and "<album>-outro". At most 100
 * albums are kept: SkipMarkerCache drops the lengths of the album set longest ago, and SkipAlbumsSaver keeps that
 * list across restarts. A signed-in user's lengths are set on the server too; looking an album up asks the server.
 */
class PreferenceStore(val sdkContext: SdkContext) {

    private val skipStore by lazy { MMKV.mmkvWithID("xm_skip_segments") }

    /** The server's recommended lengths of the albums looked up so far. */
    private val recommended = ConcurrentHashMap<Long, SkipConfig>()

    fun store(): MMKV = skipStore

    val skipMarkersLazy = lazy {
        SkipMarkerCache(this).apply {
            val saved = sdkContext.mmkv.decodeString("xm_skip_albums")
            runCatching { saved?.let { XJson.json.decodeFromString<Map<String, String>>(it) } }.getOrNull()
                ?.keys?.forEach { put(it, "") }
        }
    }

    /** The album's (intro, outro) lengths; 0 when none is set. */
    fun skipOf(albumId: Long): Pair<Long, Long> =
        store().decodeLong("$albumId-intro", 0) to store().decodeLong("$albumId-outro", 0)

    /** Sets the album's lengths; for a signed-in user the server must take them first. */
    suspend fun saveSkipTime(albumId: Long, intro: Long, outro: Long): Pair<Boolean, Bundle> {
        if (sdkContext.deviceInfo.isLoggedIn()) {
            val response = sdkContext.sessionConfig.api.setAlbumSkipSegment(albumId, intro, outro).execute()
            if (!response.isSuccessful) return response.toErrorPair()
        }
        store().encode("$albumId-intro", intro)
        store().encode("$albumId-outro", outro)
        SkipAlbumsSaver(albumId, this).run()
        return true to successBundle(null)
    }

    /** Takes the album's lengths from the server: the user's own ones replace the stored ones. */
    fun updateSkipConfig(albumId: Long) {
        val config = sdkContext.sessionConfig.api.getSkipConfig(albumId).execute().body() ?: return
        recommended[albumId] = config
        if (config.intro != null || config.outro != null) {
            store().encode("$albumId-intro", config.intro ?: 0)
            store().encode("$albumId-outro", config.outro ?: 0)
            skipMarkersLazy.value.put(albumId.toString(), "")
        }
    }

    /** The album's lengths and the server's recommended ones, as get_skip_config answers them under xm_data. */
    suspend fun resolveAlbum(albumId: Long): Pair<Boolean, Bundle> {
        SkipConfigUpdateJob(this, albumId).run()
        val (intro, outro) = skipOf(albumId)
        val config = recommended[albumId]
        return true to successBundle(
            null,
            bundleOf(
                "xm_data" to bundleOf(
                    "skip_intro" to intro,
                    "skip_outro" to outro,
                    "recommend_skip_intro" to (config?.recommendIntro ?: 0L),
                    "recommend_skip_outro" to (config?.recommendOutro ?: 0L),
                ),
            ),
        )
    }
}
