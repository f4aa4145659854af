/*
 * Maps a browsed media item to its media ID. A null item yields null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaBrowserCompat

internal object AlbumMediaIdMapper : Function1<MediaBrowserCompat.MediaItem?, String?> {
    override fun invoke(item: MediaBrowserCompat.MediaItem?): String? {
        return item?.mediaId
    }
}
