/*
 * Turns a JSON tab record into a browsable entry for a MediaBrowser tree. The record is read with
 * the snake_case keys display_name and category_id. convertToMediaItem builds the media id from
 * name and categoryId, uses displayName as the title and tags the extras with a fixed content
 * type.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiPremiumTab(
    val name: String? = null,
    @SerialName("display_name")
    val displayName: String? = null,
    @SerialName("category_id")
    val categoryId: Int? = null
) : MediaItemSource {

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        // Either input may be null; both are passed unchanged to createPremiumTabId.
        val mediaId = MediaIdBuilder.createPremiumTabId(name, categoryId)
        // FLAG_BROWSABLE marks the item as a folder a client can open rather than play. The extra
        // argument is never read.
        return MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId(mediaId)
                .setExtras(bundleOf("content_type" to "com.ximalaya.ting.android.car/personal-premium-tab"))
                .setTitle(displayName)
                .build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }
}
