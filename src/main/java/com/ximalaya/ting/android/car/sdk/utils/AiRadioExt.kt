/*
 * Writes the now-playing AI radio part's details into a MediaMetadataCompat builder, but only when
 * the current play source's model is an AiRadioPartInternal. Durations come from the first two
 * timeline windows via aiRadioDuration. The TTS text and id come either from the part itself or
 * from the current media item's PlayerTag, and the remaining keys come from the part's track. Each
 * value is put only when present.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.support.v4.media.MediaMetadataCompat
import androidx.media3.common.C
import androidx.media3.common.Timeline
import app.playback.PlayerTag
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer

private fun dLog(msg: String) {
    XSDKLog.d("AiRadioMetadata", msg)
}

/**
 * The TTS item's and the track's durations (ms) of an AI radio part that plays its TTS before its
 * track (two items in the player); null until both are known.
 */
private val PlayerWrapper.aiRadioDuration: Pair<Long, Long>?
    get() {
        val timeline = player.currentTimeline
        // A single-item timeline, for example one holding only the track, yields null, so no
        // duration keys are written.
        if (timeline.windowCount < 2) return null
        val tts = timeline.getWindow(0, Timeline.Window()).durationMs
        val track = timeline.getWindow(1, Timeline.Window()).durationMs
        // Media3 reports C.TIME_UNSET for a window whose duration is not yet known, and either
        // unknown value makes the whole pair null.
        return if (tts == C.TIME_UNSET || track == C.TIME_UNSET) null else tts to track
    }

fun PlayerWrapper.fillAiRadioMetadata(metadataBuilder: MediaMetadataCompat.Builder) {
    // Any other source, or none, leaves the builder unchanged.
    val partInternal = currentPlaySource?.model as? AiRadioPartInternal ?: return
    aiRadioDuration?.let {
        metadataBuilder.putLong("android.ximalaya.metadata.TTS_DURATION", it.first.toLong())
        dLog("android.ximalaya.metadata.TTS_DURATION = ${it.first.toLong()}")
        metadataBuilder.putLong("android.ximalaya.metadata.TRACK_DURATION", it.second.toLong())
        dLog("android.ximalaya.metadata.TRACK_DURATION = ${it.second.toLong()}")
    }
    // Text held on the part takes precedence over the tag's online TTS, and in that case the id is
    // always the literal offline.
    if (!partInternal.text.isNullOrBlank()) {
        metadataBuilder.putString("android.ximalaya.metadata.TTS_TEXT", partInternal.text)
        dLog("android.ximalaya.metadata.TTS_TEXT = ${partInternal.text}")
        metadataBuilder.putString("android.ximalaya.metadata.TTS_ID", "offline")
        dLog("android.ximalaya.metadata.TTS_ID = offline")
    } else {
        // The tag is read only when the part has no usable text; a missing or non-PlayerTag tag
        // writes no TTS keys.
        val tag = player.currentMediaItem?.localConfiguration?.tag
        if (tag is PlayerTag) {
            tag.onlineTTS?.let {
                metadataBuilder.putString("android.ximalaya.metadata.TTS_TEXT", it.text)
                dLog("android.ximalaya.metadata.TTS_TEXT = ${it.text}")
                val ttsId = it.id
                metadataBuilder.putString("android.ximalaya.metadata.TTS_ID", ttsId)
                dLog("android.ximalaya.metadata.TTS_ID = $ttsId")
                // The current item's duration is written only when positive, so an unknown
                // C.TIME_UNSET value is skipped.
                player.duration.takeIf { duration -> duration > 0 }?.let { duration ->
                    metadataBuilder.putLong("android.ximalaya.metadata.TTS_SEGMENT_DURATION", duration)
                }
            }
        }
    }
    // The track id is written from the part even when the track object itself is null.
    partInternal.trackId?.let {
        metadataBuilder.putLong("track_id", it.toLong())
        dLog("track_id = ${it.toLong()}")
    }
    partInternal.track?.let { track ->
        track.convertToMediaItem().description.iconUri?.also {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it.toString())
            dLog("${MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI} = $it")
        }
        track.title?.let {
            metadataBuilder.putString("track_title", it)
            dLog("track_title = $it")
        }
        track.announcer?.nickname?.let {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it)
            dLog("${MediaMetadataCompat.METADATA_KEY_ARTIST} = $it")
        }
        track.albumTitle?.let {
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it)
            dLog("${MediaMetadataCompat.METADATA_KEY_ALBUM} = $it")
        }
        // The author key carries a media id derived from the announcer's id, not the nickname.
        track.announcer?.id?.also {
            val announcerMediaId = SmartApiAnnouncer.getMediaId(it)
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, announcerMediaId)
            dLog("${MediaMetadataCompat.METADATA_KEY_AUTHOR} = $announcerMediaId")
        }
        track.announcer?.avatarUrl?.let {
            metadataBuilder.putString("avatar_url", it)
            dLog("avatar_url = $it")
        }
        // Only the first subscript config is used; a null or empty list writes neither key.
        track.subscriptConfigs?.firstOrNull()?.let {
            metadataBuilder.putString("subscript_url", it.url)
            metadataBuilder.putString("subscript_type", it.type)
        }
        // The flag is stored as a long, 1 for true and 0 for false.
        metadataBuilder.putLong("has_doc", if (track.hasDoc) 1L else 0L)
        // Unlike the other track keys, the album media id is written whenever a track is present.
        metadataBuilder.putString(
            "album_media_id",
            SmartApiAlbum.getMediaId(
                track.albumId,
                track.playSource,
                track.fromAssistant
            )
        )
    }
}
