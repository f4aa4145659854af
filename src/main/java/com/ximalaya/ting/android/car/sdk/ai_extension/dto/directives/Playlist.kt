/*
 * Holds a playlist directive and turns its raw JSON items into media browser items the first time
 * mediaItems is read. Each item's itemType chooses whether it decodes as an album or as a track,
 * and track and fragment share the track path.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.lite.XiaoyaAlbum
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.lite.XiaoyaTrack
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement

@Serializable
data class Playlist(
    private val items: List<JsonObject>? = null,
    val contentType: String? = null,
    val command: List<String>? = null,
) {
    // Items that fail to decode or have an unknown itemType are skipped
    val mediaItems: ArrayList<MediaBrowserCompat.MediaItem> by lazy {
        // If items is null, the result is an empty ArrayList rather than null.
        ArrayList(
            items?.mapNotNull {
                runCatching {
                    // A missing, non-primitive or unknown itemType gives null, so items typed
                    // album, video, track yield two media items.
                    when ((it["itemType"] as? JsonPrimitive)?.content) {
                        "album" -> XJson.json.decodeFromJsonElement<XiaoyaAlbum?>(it)
                            ?.convertToMediaItem()

                        "track", "fragment" -> XJson.json.decodeFromJsonElement<XiaoyaTrack?>(it)
                            ?.convertToMediaItem()

                        else -> null
                    }
                }.getOrNull()
            } ?: emptyList()
        )
    }
}
