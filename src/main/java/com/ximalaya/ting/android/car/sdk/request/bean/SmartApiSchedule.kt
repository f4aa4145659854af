/*
 * Holds one radio schedule entry decoded from JSON and turns it into a playable media item for a
 * media browser. The JSON fields stay fixed, while radio cover, name, area, play count and the
 * non-serialized fromAssistant flag are set afterwards. fillStartEndTime must run with the
 * schedule's day before convertToMediaItem for the epoch timestamps in the extras to be non-zero.
 * urlCollection builds playback options from the program urls first and the back-play urls second.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import app.playback.PlayOptions
import app.playback.PlayableItem
import app.playback.MediaSourceInfo
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiSchedule(
    val id: Long = 0,
    @SerialName("radio_id")
    val radioId: Long = 0,
    val kind: String? = null,
    @SerialName("start_time")
    val startTime: String? = null,
    @SerialName("end_time")
    val endTime: String? = null,
    @SerialName("updated_at")
    val updateAt: Long = 0,
    @SerialName("related_program")
    val relatedProgram: SmartApiProgram? = null,
    @SerialName("back_play_info")
    val backPlayInfo: SmartApiBackPlayInfo? = null
) : PlayableItem, Bundleable {

    /**
     * Epoch milliseconds, written only by fillStartEndTime; they stay 0 until that call parses the
     * matching time string.
     */
    var startTimeStamp: Long = 0
        private set
    var endTimeStamp: Long = 0
        private set

    /**
     * Kept out of serialization and passed to SmartApiRadio.getMediaId to build the parent radio
     * id.
     */
    @kotlinx.serialization.Transient
    var fromAssistant: Boolean? = null

    var radioCover: String? = null
    var radioName: String? = null
    var area: String? = null
    var playCount: Long? = null

    override val dataId: Long
        get() = id

    // Picks the first non-blank url per bitrate, program urls before back-play urls.
    override val urlCollection: PlayOptions?
        get() {
            val playUrl = relatedProgram?.playUrl
            // Example: with program ts64 blank and aac64 set, url64 is the program aac64 even when
            // back-play urls exist.
            val url64 = arrayOf(
                playUrl?.ts64,
                playUrl?.aac64,
                backPlayInfo?.ts64,
                backPlayInfo?.aac64,
            ).firstOrNull { !it.isNullOrBlank() }
            val url24 = arrayOf(
                playUrl?.ts24,
                playUrl?.aac24,
                backPlayInfo?.ts24,
                backPlayInfo?.aac24,
            ).firstOrNull { !it.isNullOrBlank() }
            // Yields null only when both bitrates lack a url; otherwise one side of the pair may
            // still be null.
            return if (!url64.isNullOrBlank() || !url24.isNullOrBlank()) {
                PlayOptions(
                    MediaSourceInfo.of(url24, null, null),
                    MediaSourceInfo.of(url64, null, null)
                )
            } else {
                null
            }
        }

    /**
     * True whenever back-play info is present, even if all its urls are blank.
     */
    val isBackPlay: Boolean
        get() = backPlayInfo != null

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiSchedule? = null
    }

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val mediaDescription = MediaDescriptionCompat.Builder().apply {
            setTitle(relatedProgram?.name)
            setMediaId(MediaIdBuilder.createScheduleId(id, radioId))
            // The program's back picture takes precedence, and the radio cover is the fallback; a
            // blank result leaves no icon.
            val coverUrl = relatedProgram?.backPicUrl ?: radioCover
            if (!coverUrl.isNullOrBlank()) {
                setIconUri(Uri.parse(coverUrl))
            }
            setExtras(bundleOf(
                "content_type" to "com.ximalaya.ting.android.car/schedule",
                "started_at" to startTime,
                "ended_at" to endTime,
                "updated_at" to updateAt,
                "radio_media_id" to SmartApiRadio.getMediaId(
                    radioId,
                    fromAssistant
                ),
                "started_timestamp" to startTimeStamp,
                "ended_timestamp" to endTimeStamp,
                "author_name" to radioName
            ));
        }.build()
        return MediaBrowserCompat.MediaItem(
            mediaDescription,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }

    /**
     * Reads the first two colon-separated parts, so "08:30:00" gives (8, 30), while "8" or "ab:30"
     * give null.
     */
    private fun toHourAndMinute(str: String?): Pair<Int, Int>? {
        if (str.isNullOrBlank()) {
            return null
        }

        val list = str.split(":")
        if (list.size < 2) {
            return null
        }

        return list[0].toIntOrNull()?.let { hour ->
            list[1].toIntOrNull()?.let { minute ->
                hour to minute
            }
        }
    }

    fun fillStartEndTime(day: Calendar) {
        // Works on a copy so the caller's day is not changed.
        val start = Calendar.getInstance().apply {
            timeInMillis = day.timeInMillis
        }
        // If parsing fails, startTimeStamp keeps its previous value and start stays at the given
        // day's time.
        toHourAndMinute(startTime)?.let { (hour, minute) ->
            start.set(Calendar.HOUR_OF_DAY, hour)
            start.set(Calendar.MINUTE, minute)
            start.set(Calendar.SECOND, 0)
            start.set(Calendar.MILLISECOND, 0)
            startTimeStamp = start.timeInMillis
        }

        Calendar.getInstance().apply {
            timeInMillis = day.timeInMillis
        }.let { time ->
            toHourAndMinute(endTime)?.let { (hour, minute) ->
                time.set(Calendar.HOUR_OF_DAY, hour)
                time.set(Calendar.MINUTE, minute)
                time.set(Calendar.SECOND, 0)
                time.set(Calendar.MILLISECOND, 0)
                // An end not after the start belongs to the next day.
                if (!time.after(start)) {
                    time.add(Calendar.DAY_OF_MONTH, 1)
                }
                endTimeStamp = time.timeInMillis
            }
        }
    }
}
