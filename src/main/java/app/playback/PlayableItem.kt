package app.playback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

/**
 * An item a playlist can play (absent from the tree; written from its implementations
 * SmartApiTrack, SmartApiSchedule and AiRadioPartInternal and from its callers).
 */
interface PlayableItem {

    /** The item's id (a track's or schedule's id). */
    val dataId: Long

    /** The urls the item can play from, or null when it has none. */
    val urlCollection: PlayOptions?

    fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem
}
