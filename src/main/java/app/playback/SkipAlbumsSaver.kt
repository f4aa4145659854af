/*
 * Marks an album as skipped in the shared marker map, then serialises a snapshot of the whole map
 * to JSON and writes it to mmkv under xm_skip_albums.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 跳过专辑信息保存
 *
 * @property albumId Long?
 * @property store PreferenceStore
 */
internal class SkipAlbumsSaver(private val albumId: Long?, private val store: PreferenceStore) {
    suspend fun run() {
        // The id becomes a string key with an empty value. A null albumId adds nothing, but the
        // stored map is still rewritten.
        albumId?.let { store.skipMarkersLazy.value.put(it.toString(), "") }
        val kv = store.sdkContext.mmkv
        val map = store.skipMarkersLazy.value.snapshot()
        // A null snapshot or a serialisation failure leaves element null.
        val element: JsonElement? = if (map != null) {
            try {
                XJson.encodeToJsonElement(map)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // 只保存对象或数组形式的 JSON
        val json = when (element) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
            else -> null
        }
        // When element is neither a JSON object nor an array, null is passed to encode.
        kv.encode("xm_skip_albums", json)
    }
}
