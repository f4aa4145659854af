/*
 * Holds a deserialized scene recommendation and flattens it into an Android Bundle: the content
 * type and title, then album paging data and a media item built from the card's current segment
 * when present.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiSceneRecommend(
    val title: String? = null,
    @SerialName(value = "content_type") val contentType: Int = 0,
    @SerialName(value = "track_list") val trackList: List<SmartApiTrack>? = null,
    @SerialName(value = "album_items_result") val albumItemsResult: SmartApiItemResult<SmartApiAlbum>? = null,
    val card: SmartApiCardList? = null,
) {

    fun convertToBundle(): Bundle = bundleOf(
        "output_content_type" to contentType,
        "title" to title
    ).apply {
        // Without an album result the bundle keeps only the type and title, because the early
        // return skips every album and paging key.
        val albums = albumItemsResult ?: return@apply
        putParcelableArrayList("albums", albums.items?.map { it.convertToMediaItem() }?.let(::ArrayList))
        putInt("actual_page", albums.pageNo)
        putInt("actual_page_size", albums.pageSize)
        putInt("total", albums.total)
        putInt("total_page", albums.pages)
    }.also {
        // Only content types 1 and 3 carry the current card segment
        if (contentType == 1 || contentType == 3) {
            // A missing card, segment or media item leaves the card key out instead of failing.
            val segment = card?.findCurrentSegment() ?: return@also
            val mediaItem = segment.convertToMediaItem() ?: return@also
            it.putParcelable("card", mediaItem)
        }
    }

}
