/*
 * Turns an AI radio record, decoded from JSON with snake_case keys, into a playable media browser
 * item whose description carries the title, icon, tag and an extras bundle that callers can
 * extend.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio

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
 * Every property is nullable with a default, so JSON missing any key still decodes; subscribe and
 * status then default to false and 0.
 */
@Serializable
data class AIRadioItem(
    val type: String? = null,
    @SerialName("radio_id")
    val radioId: Long? = null,
    val title: String? = null,
    val cover: String? = null,
    val tag: String? = null,
    val subscribe: Boolean? = false,
    @SerialName("creator_uid")
    val creatorUid: Long? = null,
    val status: Int? = 0,
) : MediaItemSource {

    /**
     * AI电台
     */
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder().apply {
            // The same fallback title feeds the visible title and both title extras, so they never
            // disagree.
            val titleText = title ?: "AI电台"
            setTitle(titleText)
            setMediaId(MediaIdBuilder.createAIRadioId(radioId, null))
            // A missing or blank cover or tag is skipped instead of being set empty.
            if (!cover.isNullOrBlank()) {
                setIconUri(Uri.parse(cover))
            }

            if (!tag.isNullOrBlank()) {
                setDescription(tag)
            }

            setExtras(bundleOf(
                "content_type" to "com.ximalaya.ting.android.car/ai",
                "xm_id" to radioId,
                "title" to titleText,
                "type" to type,
                "tags" to tag,
                "is_subscribed" to (subscribe ?: false),
                "uid" to creatorUid,
                "status" to status,
                "ai_radio_title" to titleText,
            ).apply {
                // 调用方传入的额外extra
                extra?.let {
                    // Runs after the fixed keys are built, so a caller key such as "title"
                    // replaces the default value.
                    putAll(it)
                }
            })
        }.build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
