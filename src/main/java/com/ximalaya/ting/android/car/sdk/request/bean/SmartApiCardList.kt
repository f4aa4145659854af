/*
 * Represents a deserialized card whose segments each cover a time window, and turns the segment
 * active at the card's timestamp into a browsable media item, yielding null when no segment
 * matches.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiCardList(
    val id: Long = 0,
    @SerialName("card_title") val cardTitle: String? = null,
    @SerialName("card_sub_title") val cardSubtitle: String? = null,
    @SerialName("card_type") val cardType: Int = 0,
    @SerialName("card_segment_list") val cardSegmentList: List<SmartApiCardSegment>? = null,
    @SerialName("is_customized") val isCustomized: Int = 0,
    @SerialName("age_group_id") val ageGroupId: Int = 0,
    val ts: Long?
) : MediaItemSource, Bundleable {

    /**
     * 找到当前生效的对象
     */
    fun findCurrentSegment(): SmartApiCardSegment? {
        // A null or non-positive ts falls back to the current device time in milliseconds.
        val ts = if (ts != null && ts > 0) ts else System.currentTimeMillis()
        return cardSegmentList?.firstOrNull {
            // A durationType of 1 matches at any time. Otherwise the window includes its start but
            // not its end, so with begin 100 and end 200, ts 200 misses. The first match in list
            // order wins.
            it.durationType == 1 ||
                    (ts >= it.durationBegin && ts < it.durationEnd)
        }
    }

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem? =
        findCurrentSegment()?.convertToMediaItem(extra)

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiCardList? {
            return null
        }
    }
}
