/*
 * Extension members here read values from media-session metadata, browsable media items and
 * playback state, and turn durations, timestamps and counts into display text. The readers look up
 * string keys in metadata or description extras. When a key is missing or the content type does
 * not match, they fall back to null, false, 0 or an empty list. The MediaItem readers hand off to
 * the description-level readers or to getCoverImage. Every duration formatter first cuts
 * milliseconds down to whole seconds and then splits them into units. The Int and seconds variants
 * scale their input to milliseconds and reuse the Long formatters.
 */
package com.ximalaya.ting.common.utils.ext.player

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSubscriptConfigs
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import java.util.Calendar

/**
 * A null receiver gives a null playListType, so this is false rather than null.
 */
val MediaMetadataCompat?.isRadio
    get() = playListType == "vnd.android.cursor.item/radio"

val MediaMetadataCompat.isAsc: Boolean
    get() {
        // A missing key gives null, which is not "desc". So any metadata without a play order
        // counts as ascending.
        val playOrder = getString("android.ximalaya.metadata.PLAY_ORDER")
        return playOrder != "desc"
    }

fun MediaMetadataCompat?.isRadioOrNull(): Boolean? {
    // Unlike isRadio, this returns null when the playlist type is absent, so callers can tell
    // "unknown" apart from "not radio".
    return playListType?.let {
        it == "vnd.android.cursor.item/radio"
    }
}

/** 播放中 */
fun PlaybackStateCompat?.isPlaying() = this?.state == PlaybackStateCompat.STATE_PLAYING || this?.state == PlaybackStateCompat.STATE_BUFFERING

val MediaMetadataCompat?.playListId: String?
    get() = this?.getString("android.ximalaya.metadata.PARENT")

val MediaMetadataCompat?.playListType: String?
    get() = this?.getString("android.ximalaya.metadata.PLAYLIST_TYPE")

val MediaMetadataCompat?.author
    get() = this?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)

/**
 * `.let` runs even when content_type is missing, and a null content type falls into the else
 * branch. The album id is read only for album or audio items.
 */
val MediaDescriptionCompat.rawAlbumId: Long?
    get() = extras?.getString("content_type").let { contentType ->
        when (contentType) {
            "vnd.android.cursor.item/album", "vnd.android.cursor.item/audio" -> extras?.getLongOrNull("album_id")
            else -> null
        }
    }

/**
 * The category id is read only when content_type is exactly the album type. Audio items yield null
 * here.
 */
val MediaDescriptionCompat.albumCategoryId: Int?
    get() = takeIf { it.extras?.getString("content_type") == "vnd.android.cursor.item/album" }?.extras?.getIntOrNull("category_id")

/**
 * The track id is read only for audio items. Any other content type, or missing extras, yields
 * null.
 */
val MediaBrowserCompat.MediaItem.rawTrackId: Long?
    get() = description.takeIf { it.extras?.getString("content_type") == "vnd.android.cursor.item/audio" }?.extras?.getLongOrNull("track_id")

val MediaBrowserCompat.MediaItem.rawAlbumId: Long?
    get() = description.rawAlbumId

val MediaBrowserCompat.MediaItem.albumCategoryId: Int?
    get() = description.albumCategoryId

/** The item's cover: the description's icon uri, as text. */
fun MediaBrowserCompat.MediaItem.getCoverImage(): String? = description.iconUri?.toString()


val MediaBrowserCompat.MediaItem.tagUrl: String?
    get() = try {
        // Any exception thrown while reading or parsing the configs is caught below and turns into
        // null.
        val bundleList = description.extras?.getParcelableArrayList<Bundle>("subscript_configs")
        if (bundleList.isNullOrEmpty()) {
            null
        } else {
            // Only the first config in the list is used. Its url may itself be null.
            val smartApiSubscriptConfigs = SmartApiSubscriptConfigs.fromBundle(bundleList[0])
            smartApiSubscriptConfigs.url
        }
    } catch (e: Exception) {
        null
    }

val MediaBrowserCompat.MediaItem.tagUrlList: List<String>?
    get() = try {
        // Unlike tagUrl, this falls back to an empty list rather than null, both when configs are
        // missing and when an exception is caught.
        val bundleList = description.extras?.getParcelableArrayList<Bundle>("subscript_configs")
        if (bundleList.isNullOrEmpty()) {
            emptyList()
        } else {
            // mapNotNull drops configs without a url. distinct then removes repeats and keeps the
            // first-seen order.
            val urls = bundleList.mapNotNull {
                val config = SmartApiSubscriptConfigs.fromBundle(it)
                config.url
            }
            urls.distinct()
        }
    } catch (e: Exception) {
        emptyList()
    }

/** 封面：同 getCoverImage()（没有时为 null） */
val MediaBrowserCompat.MediaItem.trackCoverPath: String?
    get() = getCoverImage()

/**
 * 1: 权益免费/可听, 2: 儿童权益免费/可听, 3: 大师课权益免费/可听, 0: 其他
 */
val MediaBrowserCompat.MediaItem.buyType: Int
    get() = with(description) {
        // Bundle.getBoolean gives false for a missing key, and the elvis covers missing extras. An
        // item with no flags therefore maps to 0.
        val isVipFree = extras?.getBoolean("is_vip_free") ?: false
        val isVipOnly = extras?.getBoolean("is_vip_only") ?: false
        val isChildVipFree = extras?.getBoolean("is_child_vip_free") ?: false
        val isChildVipOnly = extras?.getBoolean("is_child_vip_only") ?: false
        val isMasterClassVipFree = extras?.getBoolean("is_master_class_vip_free") ?: false
        val isMasterClassVipOnly = extras?.getBoolean("is_master_class_vip_only") ?: false
        // The branches are checked in order, so an item flagged both VIP and child VIP reports 1.
        when {
            isVipFree or isVipOnly -> 1
            isChildVipFree or isChildVipOnly -> 2
            isMasterClassVipFree or isMasterClassVipOnly -> 3
            else -> 0
        }
    }

/**
 * 毫秒: 1852693 -> 31分
 */
fun Long.millisecondsToChineseMinute(): String {
    // Example: 1852693 ms is 1852 s, so s = 52 and min = 30. Because s is at least 30, the result
    // rounds up to 31.
    val s = (this.toInt() / 1000).mod(60)
    val m = (this.toInt() / 1000 / 60).let { min ->
        if (min == 0) 1 else {
            if (s >= 30) min + 1 else min
        }
    }
    return String.format("%d分", m)
}

/**
 * 毫秒: 1097428 -> 18分17秒
 */
fun Long.millisecondsToChineseMinuteSecond(): String {
    val s = (this.toInt() / 1000).mod(60)
    val m = (this.toInt() / 1000 / 60)
    // Example: 45000 ms gives m = 0, so the text is "45秒". 1097428 ms gives "18分17秒".
    return if (m == 0) {
        String.format("%d秒", s)
    } else {
        String.format("%d分%d秒", m, s)
    }
}

/**
 * 毫秒: 1097428 -> 18:17
 */
fun Long.millisecondsToMinuteSecond(): String {
    val s = (this.toInt() / 1000).mod(60)
    // Minutes are not wrapped at 60. For example, 3725000 ms is 3725 s and gives "62:05".
    val m = (this.toInt() / 1000 / 60)
    return String.format("%02d:%02d", m, s)
}

/**
 * 毫秒: 1097428 -> 00:18:17
 */
fun Long.millisecondsToHourMinuteSecond(): String {
    val s = (this.toInt() / 1000).mod(60)
    // Example: 3725000 ms is 3725 s, giving h = 1, m = 2, s = 5, so the text is "01:02:05".
    val m = (this.toInt() / 1000 / 60).mod(60)
    val h = (this.toInt() / 1000 / 3600L)
    return String.format("%02d:%02d:%02d", h, m, s)
}

fun Long.millisecondsToDayHourMinuteSecond(): String {
    // Example: 90061000 ms is 90061 s. That gives d = 1, h = 25 mod 24 = 1, m = 1501 mod 60 = 1
    // and s = 1, so the text is "01:01:01:01".
    val s = (this / 1000).toInt().mod(60)
    val m = ((this / 1000).toInt() / 60).mod(60)
    val h = ((this / 1000).toInt() / 3600L).mod(24)
    val d = ((this / 1000).toInt() / 86400L)
    return String.format("%02d:%02d:%02d:%02d", d, h, m, s)
}

fun Long.millisecondsToLimitFreeCount(): String {
    val s = (this / 1000).toInt().mod(60)
    val m = ((this / 1000).toInt() / 60).mod(60)
    val h = ((this / 1000).toInt() / 3600L).mod(24)
    val d = ((this / 1000).toInt() / 86400L)
    // When at least one day remains, seconds are dropped: 90061000 ms gives "01天01时01分". Otherwise
    // the text shows hours, minutes and seconds.
    return if (d > 0) {
        String.format("%02d天%02d时%02d分", d, h, m)
    } else {
        String.format("%02d时%02d分%02d秒", h, m, s)
    }
}

/**
 * 毫秒: 1097428 -> 00:18:17
 */
fun Int.millisecondToHourMinuteSecond() = this.toLong().millisecondsToHourMinuteSecond()

/**
 * 秒: 1097 -> 00:18:17
 */
fun Int.secondToHourMinuteSecond() = (this * 1000L).millisecondsToHourMinuteSecond()

/**
 * 秒: 1886 -> 31:26
 */
fun Int.secondToMinuteSecond() = (this * 1000L).millisecondsToMinuteSecond()

/**
 * 毫秒时间戳 -> 刚刚, 1分钟前, 5分钟前, 昨天, 2天前, M/d, yyyy/M/d
 */
fun Long.millisecondToRelativeDate(): String {
    val c = System.currentTimeMillis()
    // delta is in whole seconds. A timestamp in the future gives a negative delta, which lands in
    // the first branch.
    val delta = (c - this) / 1000
    val dateFormat = when {
        delta < 60 -> {
            "刚刚"
        }
        delta in 60..120 -> {
            "1分钟前"
        }
        // Whole minutes come from integer division. For example, 150 s gives "2分钟前" and 3600 s
        // gives "60分钟前".
        delta in 121..3600 -> {
            "${delta / 60}分钟前"
        }
        // Any delta from just over one hour up to one day maps to this label.
        delta in 3601..86400 -> {
            "昨天"
        }
        delta in 86401..172800 -> {
            "2天前"
        }
        // Calendar.MONTH is zero-based, hence the +1 below. Deltas of 2 to 7 days show month/day,
        // for example "3/5". Older timestamps also include the year.
        delta in 172801..604800 -> {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = this@millisecondToRelativeDate
            }
            "${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.DAY_OF_MONTH)}"
        }
        else -> {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = this@millisecondToRelativeDate
            }
            "${calendar.get(Calendar.YEAR)}/${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.DAY_OF_MONTH)}"
        }
    }
    return "$dateFormat"
}

/**
 * 秒级时间戳 -> 相对时间, 同 millisecondToRelativeDate
 */
fun Long.secondToRelativeDate() = (this * 1000L).millisecondToRelativeDate()

/**
 * 大于99显示99+
 */
fun Int.toBadgeNum(): String = if (this > 99) "99+" else this.toString()

/**
 * 大于1w显示xx.x万
 */
fun Long.toDisplayText(): String {
    // Example: 12345 gives "1.2万", 123456 gives "12万", 123456789 gives "1.2亿" and 1234567890 gives
    // "12亿".
    return if (this < 10000L) {
        "$this"
    } else {
        this.toDouble().let {
            when {
                // Values below 100000 keep one decimal of 万. From 100000 up to 10^8, the count is
                // rounded to whole 万.
                it < Math.pow(10.0, 5.0) -> "%.1f万".format(it / Math.pow(10.0, 4.0))
                it < Math.pow(10.0, 8.0) -> "%.0f万".format(it / Math.pow(10.0, 4.0))
                it < Math.pow(10.0, 9.0) -> "%.1f亿".format(it / Math.pow(10.0, 8.0))
                else -> "%.0f亿".format(it / Math.pow(10.0, 8.0))
            }
        }
    }
}
