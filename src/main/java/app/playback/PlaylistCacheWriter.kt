/*
 * Saves a resume point for the current item. The position and save time are first recorded on the
 * shared owner. The item is then serialized with its media id, position, album origin id and
 * playlist into a BreakPoint, which is stored as a JSON string. The owner's cachedPair and
 * pendingList keep the previous call's identities, so a call whose item and playlist match them
 * writes no new JSON.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

internal class PlaylistCacheWriter(
    private val mediaId: String?,
    private val item: PlayableItem,
    private val repository: RadioOwner,
    private val position: Long,
    private val playlist: List<PlayableItem>?,
    private val albumOriginId: String?,
) {
    suspend fun write() {
        // A null or blank media id, or an item of any type other than the three checked, stops the
        // call before any state changes.
        if (mediaId.isNullOrBlank()) return
        if (
            item !is SmartApiTrack &&
            item !is SmartApiSchedule &&
            item !is AiRadioPartInternal
        ) {
            return
        }
        // Position and time are stored even when the JSON below is skipped as unchanged.
        repository.breakPointPosition = position
        val nowTime = System.currentTimeMillis()
        repository.breakPointSaveTime = nowTime
        // Identity is the pair of dataId and runtime class, so equal ids on different classes
        // count as a change. A null playlist compares as an empty list.
        val newItems =
            playlist
                ?.map { it.dataId to it.javaClass }
                ?: listOf()
        val itemCompare = item.dataId to item.javaClass
        // 当前项与列表均未变化时不再写入断点
        if (itemCompare == repository.cachedPair) {
            if (newItems == repository.pendingList) {
                return
            }
        }
        repository.cachedPair = itemCompare
        repository.pendingList.clear()
        repository.pendingList.addAll(newItems)
        val breakPoint =
            BreakPoint(
                XJson.encodeToJsonElement(item),
                mediaId,
                position,
                albumOriginId,
                XJson.encodeToJsonElement(playlist),
            )
        // A serialization failure leaves jsonElement null, which clears breakPointCacheString
        // below.
        val jsonElement =
            try {
                if ((breakPoint as Any) is Map<*, *> || (breakPoint as Any) is List<*>) {
                    XJson.encodeToJsonElement(breakPoint)
                } else {
                    XJson.json.serializersModule
                        .serializer<BreakPoint>()
                        .let { XJson.json.encodeToJsonElement(it, breakPoint) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        // Only object or array elements become strings; any other element also stores null.
        val jsonString =
            jsonElement?.let {
                when (it) {
                    is JsonObject -> {
                        XJson.json.encodeToString(JsonObject.serializer(), it)
                    }

                    is JsonArray -> {
                        XJson.json.encodeToString(JsonArray.serializer(), it)
                    }

                    else -> {
                        null
                    }
                }
            }
        repository.breakPointCacheString = jsonString
    }
}
