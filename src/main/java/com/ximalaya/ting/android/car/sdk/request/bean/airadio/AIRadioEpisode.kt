/*
 * Decodes an AI radio episode record from JSON and turns it into a playable media-browser item.
 * The conversion uses the title, radio and episode ids, cover, tag, creator, status and subscribe
 * flag, and builds both the visible description and an extras bundle.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.airadio

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to null, false or 0 rather
 * than failing.
 */
@Serializable
data class AIRadioEpisode(
    val type:String?=null,
    @SerialName("radio_id")
    val radioId:Long?=null,
    @SerialName("episode_id")
    val episodeId:Long?=null,
    val title:String?=null,
    val cover:String?=null,
    val tag:String?=null,
    @SerialName("subscribe")
    val subscribe:Boolean?=false,
    @SerialName("creator_uid")
    val creatorUid:Long?=null,
    val status:Int?=0,
    val start:AIRadioEpisodePart?=null,
    @SerialName("part_list")
    val partList:List<AIRadioEpisodePart>?=null,
    val end:AIRadioEpisodePart?=null
) : MediaItemSource {
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val mediaDescription = MediaDescriptionCompat.Builder()
        // A null title falls back to a fixed label, which is used for the description title and
        // both title extras.
        val displayTitle = this.title ?: "AI电台"
        mediaDescription.setTitle(displayTitle)
        mediaDescription.setMediaId(MediaIdBuilder.createAIRadioId(radioId, episodeId))

        if (!cover.isNullOrBlank()) {
            val uri = Uri.parse(cover)
            mediaDescription.setIconUri(uri)
        }

        if (!tag.isNullOrBlank()) {
            mediaDescription.setDescription(tag)
        }

        // A null subscribe value is stored as false, so the "is_subscribed" extra is never null.
        val bundle = bundleOf(
            "content_type" to "com.ximalaya.ting.android.car/ai",
            "xm_id" to this.radioId,
            "title" to displayTitle,
            "type" to this.type,
            "tags" to this.tag,
            "is_subscribed" to (this.subscribe ?: false),
            "uid" to this.creatorUid,
            "status" to this.status,

            "ai_radio_title" to displayTitle
        )
        
        // The caller's extras are added last, so a key such as "title" in extra replaces the value
        // built above.
        if (extra != null) {
            bundle.putAll(extra)
        }
        mediaDescription.setExtras(bundle)

        // Marked only as playable, not browsable.
        return MediaBrowserCompat.MediaItem(
            mediaDescription.build(),
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }
}
