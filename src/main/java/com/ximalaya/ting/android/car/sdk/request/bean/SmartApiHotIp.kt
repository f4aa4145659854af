/*
 * Turns a hot IP record decoded from JSON by kotlinx.serialization into a browsable MediaItem for
 * a media browser. The snake_case JSON keys map onto the properties, and each property has a
 * default, so a missing key still decodes. The converted item takes its media id from
 * MediaIdBuilder and the name as its title, and its extras hold a content type plus the age group.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiHotIp(
    @SerialName("hot_ip_id")
    val id: Long = 0,
    @SerialName("hot_ip_name")
    val name: String? = null,
    @SerialName("age_group_id")
    val ageGroupId: Int? = null,
    @SerialName("hot_ip_icon")
    val icon: String? = null,
) : MediaItemSource, Bundleable {

    override fun convertToMediaItem(extra: Bundle?): MediaItem {
        return MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(MediaIdBuilder.createHotIpId(id))
                .setExtras(
                    bundleOf(
                        "content_type" to "com.ximalaya.ting.android.car/hot-ip",
                        "age_group_id" to ageGroupId
                    )
                )
                .setTitle(name)
                .apply {
                    // A null or blank icon string leaves the icon URI unset instead of parsing an
                    // empty URI.
                    if (!icon.isNullOrBlank()) {
                        setIconUri(Uri.parse(icon))
                    }
                }
                .build(),
            MediaItem.FLAG_BROWSABLE
        )
    }

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiHotIp? {
            return null
        }
    }

}
