/*
 * Reads the nested announcer MediaItem stored under the author key of an album's description
 * extras.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.ximalaya.ting.common.utils.ext.getParcelableCompat

internal object AlbumDetailViewModelAnnouncer : (MediaItem?) -> MediaItem? {
    override fun invoke(album: MediaItem?): MediaItem? {
        // A null album, description or extras short-circuits to null before getParcelableCompat is
        // called.
        return album?.description?.extras
            ?.getParcelableCompat("author", MediaItem::class.java)
    }
}
