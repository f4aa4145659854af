/*
 * Builds an episode-count suffix for an album from two integer extras, picking a template by the
 * is_finished status.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem

internal object AlbumDetailViewModelEpisodeInfo : (MediaItem?) -> String {
    override fun invoke(album: MediaItem?): String {
        val isFinished = album?.description?.extras?.getInt("is_finished") ?: 0
        val trackCount = album?.description?.extras?.getInt("include_track_count") ?: 0
        // Missing extras read as 0, so status 1 or 2 with count 30 gives that status's template
        // with 30, while count 0 or any other status gives an empty string.
        return when (isFinished) {
            1 -> if (trackCount > 0) " · 连载至" + "${trackCount}" + "集" else ""
            2 -> if (trackCount > 0) " · 共" + "${trackCount}" + "集" else ""
            else -> ""
        }
    }
}
