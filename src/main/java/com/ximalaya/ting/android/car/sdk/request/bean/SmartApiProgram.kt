/*
 * Holds a program record decoded from JSON with snake_case keys and turns it into a media item for
 * a media browser. convertToMediaItem sets the title from the name, a program media id and an
 * optional icon, then adds a program content type plus any caller extras.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiProgram(
    val id: Long = 0,
    val kind: String? = null,
    @SerialName("program_name")
    val name: String? = null,
    @SerialName("back_pic_url")
    val backPicUrl: String? = null,

    @SerialName("support_bitrates")
    val surrpotBitrates: List<Int>? = null,
    @SerialName("live_announcers")
    val announcers: List<SmartApiAnnouncer>? = null,
    @SerialName("updated_at")
    val updateAt: Long = 0,

    @SerialName("play_url")
    val playUrl: SmartApiPlayUrl? = null,
): MediaItemSource, Bundleable {

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {

        val descriptionBuilder = MediaDescriptionCompat.Builder()
        descriptionBuilder.setTitle(name)
        descriptionBuilder.setMediaId(MediaIdBuilder.createProgramId(id))

        // Null or blank URLs are skipped, so no empty icon URI is set.
        if (!backPicUrl.isNullOrBlank()) {
            descriptionBuilder.setIconUri(Uri.parse(backPicUrl))
        }

        val bundle = bundleOf(
            "content_type" to "com.ximalaya.ting.android.car/program"
        )
        // Caller extras are merged after the content type, so an extra keyed content_type
        // overrides it.
        extra?.let {
            bundle.putAll(it)
        }

        descriptionBuilder.setExtras(bundle)

        // Flags 0 mark the item as neither browsable nor playable.
        return MediaBrowserCompat.MediaItem(descriptionBuilder.build(), 0)
    }

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiProgram? {
            return null
        }
    }
}
