package app.playback

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder

/**
 * One play_history row as HistoryDatabase reads it: an album's track or an AI radio part, with the
 * position reached and when.
 */
data class AlbumResult(
    val uid: Long,
    val type: String,
    val albumId: Long,
    val trackId: Long,
    val radioId: Long = 0,
    val radioEpisodeId: Long = 0,
    val radioPartId: Long = 0,
    val position: Long,
    val duration: Long,
    val timestamp: Long,
) {
    /** The row under its play_history column names (AdvanceApiImpl.queryItems answers one per album). */
    fun toBundle(): Bundle = bundleOf(
        "uid" to uid, "type" to type, "album_id" to albumId, "track_id" to trackId, "position" to position,
        "duration" to duration, "update_time" to timestamp,
    )

    /** An AI radio row as the AI extension's getLastActiveAiRadios answers it (NativeAIModule reads these keys). */
    fun toAiRadio(): Bundle = bundleOf(
        "uid" to uid, "position" to position, "duration" to duration, "updated_at" to timestamp,
        "ai_radio_media_id" to MediaIdBuilder.createAIRadioId(radioId, radioEpisodeId),
        "ai_radio_episode_media_id" to MediaIdBuilder.createAIRadioPartId(radioId, radioEpisodeId, radioPartId),
    )
}
