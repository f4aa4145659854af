/*
 * Holds a radio category read by kotlinx.serialization, where the JSON key "category_name" fills
 * name and missing fields fall back to 0 or null. It turns the category into a browsable
 * media-browser item with an id from MediaIdBuilder and a content_type extra that marks it as a
 * radio category.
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
data class SmartApiRadioCategory(
    val id: Int = 0,
    @SerialName("category_name")
    val name: String? = null,
): Bundleable, MediaItemSource {
    /**
     * Both interfaces supply toBundle, so this override must pick one, and it uses the
     * MediaItemSource version.
     */
    override fun toBundle(): Bundle {
        return super<MediaItemSource>.toBundle()
    }

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val mediaId = MediaIdBuilder.createRadioCategoryId(this.id)
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(mediaId)
            .setExtras(
                bundleOf(
                    "content_type" to "com.ximalaya.ting.android.car/radio-category"
                )
            )
            .setTitle(this.name)
            .build()
        // FLAG_BROWSABLE makes browser clients open the item as a folder of children rather than
        // play it.
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
    }

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiRadioCategory? {
            return null
        }
    }
}
