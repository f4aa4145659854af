/*
 * A kotlinx-serializable record for one part of an AI radio episode, read from snake_case JSON
 * keys. As a PlayableItem it supplies a numeric id and a playable media-browser entry built from
 * its radio, episode and part ids.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.playback.PlayOptions
import app.playback.PlayableItem

@Serializable
data class AiRadioPartInternal(
    val id: Long,
    @SerialName("radio_id")
    val radioId: Long,
    @SerialName("episode_id")
    val episodeId: Long,
    val title: String,
    @SerialName("tts_url")
    val ttsUrl: String? = null,
    @SerialName("track_id")
    var trackId: Long? = null,
    val text: String? = null,
    @SerialName("message_id")
    val messageId: String? = null,
    @SerialName("content_type")
    val contentType: String? = null,
) : PlayableItem {

    /**
     * Set once at construction from the decoded value, so it still records whether JSON gave a
     * track_id after the mutable trackId is reassigned.
     */
    @Transient
    val initWithTrackId: Boolean = trackId != null

    @Transient
    var track: SmartApiTrack? = null


    /**
     * Packs episode and part ids into one number: episode 7, part 3 gives 70003; parts stay
     * distinct only while id is below 10000.
     */
    override val dataId: Long
        get() = episodeId * 10000 + id

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder().apply {
            setTitle(title)
            setMediaId(
                MediaIdBuilder.createAIRadioPartId(
                    radioId, episodeId, id
                )
            )
            // Tags the entry with a fixed content_type so consumers can tell AI radio parts from
            // other media.
            setExtras(
                bundleOf(
                    "content_type" to "com.ximalaya.ting.android.car/ai-radio-part"
                )
            )
        }.build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    override val urlCollection: PlayOptions?
        get() = null
}
