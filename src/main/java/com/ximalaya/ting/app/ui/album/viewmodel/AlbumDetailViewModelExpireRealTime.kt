/*
 * Converts an album's remaining time into an absolute deadline on the SystemClock.elapsedRealtime
 * clock, only for albums whose authorized_type_id is -1.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull

internal object AlbumDetailViewModelExpireRealTime : (MediaItem?) -> Long? {
    override fun invoke(album: MediaItem?): Long? {
        val extras = album?.description?.extras
        // A missing authorized_type_id reads as 0 rather than -1, so it also returns null.
        if (extras == null || extras.getInt("authorized_type_id") != -1) {
            return null
        }

        val temp = extras.getLongOrNull("left_time")
                ?: return null

        // Example: elapsedRealtime 10000 and left_time 5000 give a deadline of 15000.
        return SystemClock.elapsedRealtime() + temp
    }
}
