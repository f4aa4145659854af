/*
 * Exposes a personalized radio scene to a media browser as a playable item. The constructor fields
 * serialize as scene_id and scene_type, toBundle writes them under the same keys, and fromBundle
 * reads them back, with missing numbers defaulting to 0. convertToMediaItem nests that bundle
 * under xm_raw in the item's extras, beside flat copies of id, type and isPreset.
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
data class SmartApiPersonalityRadio(
    @SerialName("scene_id")
    val id: Long = 0,
    @SerialName("scene_type")
    val type: Int = 0,
    val title: String? = null
) : MediaItemSource, Bundleable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toBundle and
     * fromBundle; callers see it only through the is_preset extra.
     */
    var isPreset = false

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        return MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().apply {
                setTitle(title)
                setMediaId(MediaIdBuilder.createPersonalRadioId(id, type))
                setExtras(bundleOf(
                    "xm_raw" to toBundle(),
                    "content_type" to "com.ximalaya.ting.android.car/personal-radio",
                    "xm_id" to id,
                    "type" to type,
                    "is_preset" to isPreset
                ))
            }.build(),
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }

    override fun toBundle(): Bundle {
        return bundleOf(
            "scene_id" to id,
            "scene_type" to type,
            "title" to title
        )
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartApiPersonalityRadio {
            return SmartApiPersonalityRadio(
                bundle.getLong("scene_id", 0),
                bundle.getInt("scene_type", 0),
                bundle.getString("title")
            )
        }
    }
}
