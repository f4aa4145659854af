/*
 * Formats the item's play_count extra as display text; null when item or extras are missing, and
 * an absent key formats 0.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

internal object AlbumDetailPlayCountText {

    operator fun invoke(item: MediaBrowserCompat.MediaItem?): String? {
        return item?.description?.extras?.getLong("play_count")?.toDisplayText()
    }
}
