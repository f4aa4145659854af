package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

@Serializable
internal class BreakPoint(val mediaItem: JsonElement? = null, val parentId: String? = null, val position: Long = 0, val order: String? = null, val items: JsonElement? = null) {
    val tracksLazy by lazy(CleanUriProvider(this))
    val idListLazy by lazy(MediaKindProvider(this))

    /**
     * This field is excluded from serialization and from equals, hashCode and toString.
     */
    @Transient
    var cachedIds: Long? = null

    /**
     * Returns null when items is null or does not decode as a track list. Decode errors are
     * swallowed.
     */
    fun trackIds(): ArrayList<Long>? {
        kotlin.runCatching {
            return items?.let { XJson.json.decodeFromJsonElement<List<SmartApiTrack>?>(it) }
                ?.mapTo(ArrayList<Long>()) { it.id }
        }
        return null
    }

    /**
     * Only the five constructor fields count. The lazies and cachedIds are ignored.
     */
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
        // Calling hashCode on a nullable receiver yields 0 for null, so absent fields still hash.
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
