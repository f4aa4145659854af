/*
 * Reads an announcer item's description title, returning null when the item or its description is
 * null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem

internal object AlbumDetailViewModelAnnouncerTitle : (MediaItem?) -> CharSequence? {
    override fun invoke(announcer: MediaItem?): CharSequence? {
        return announcer?.description?.title
    }
}
