/*
 * Holds one saved resume point: the media item and item list as raw JSON, plus the parent id,
 * position and order. The item list stays undecoded until trackIds reads it. Equality, hashing and
 * toString cover only the five serialized fields, so the transient caches never change
 * comparisons.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Decoding also accepts the key "track" for mediaItem. Absent fields become null, or 0 for
 * position.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.ximalaya.ting.android.car.sdk.player.history.BreakPointManager.BreakPoint")
internal data class BreakPoint(
    @SerialName("media_item") @JsonNames("track") val mediaItem: JsonElement? = null,
    @SerialName("parent_id") val parentId: String? = null,
    @SerialName("position") val position: Long = 0,
    @SerialName("order") val order: String? = null,
    @SerialName("items") val items: JsonElement? = null,
) {
    /**
     * Each lazy calls its provider with this point on first access, and neither is serialized.
     */
    @Transient
    val tracksLazy = lazy(CleanUriProvider(this))
    @Transient
    val idListLazy = lazy(MediaKindProvider(this))

    @Transient
    var cachedIds: Long? = null

    /**
     * Items decode as a SmartApiTrack list, and the ids come back in list order. A null items
     * value, or any decode failure caught by runCatching, yields null.
     */
    fun trackIds(): ArrayList<Long>? {
        kotlin.runCatching {
            return items?.let { XJson.json.decodeFromJsonElement<List<SmartApiTrack>?>(it) }
                ?.mapTo(ArrayList<Long>()) { it.id }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BreakPoint) return false

        if (mediaItem != other.mediaItem) return false
        if (parentId != other.parentId) return false
        if (position != other.position) return false
        if (order != other.order) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode.
        var result = mediaItem.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String =
        "BreakPoint(mediaItem=$mediaItem, parentId=$parentId, position=$position, order=$order, items=$items)"
}
