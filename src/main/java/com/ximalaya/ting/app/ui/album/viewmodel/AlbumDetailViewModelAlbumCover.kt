/*
 * Turns an album item's icon URI into a string; a null item, description or URI yields null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem

internal object AlbumDetailViewModelAlbumCover : (MediaItem?) -> String? {
    override fun invoke(item: MediaItem?): String? {
        return item?.description?.iconUri?.toString()
    }
}
