/*
 * Gives an announcer item's icon URI as a string, or null when the item, description or URI is
 * null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem

internal object AlbumDetailViewModelAnnouncerCover : (MediaItem?) -> String? {
    override fun invoke(announcer: MediaItem?): String? {
        return announcer?.description?.iconUri?.toString()
    }
}
