/*
 * Returns the description text of an album item's media description, or null when either is null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem

internal object AlbumDetailViewModelDescription : (MediaItem?) -> CharSequence? {
    override fun invoke(album: MediaItem?): CharSequence? {
        return album?.description?.description
    }
}
