/*
 * Maps a browsed media item to the value of its tagUrl extension. A null item yields null without
 * calling the extension.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.common.utils.ext.player.tagUrl

internal object AlbumTagMapper : Function1<MediaBrowserCompat.MediaItem?, String?> {
    override fun invoke(item: MediaBrowserCompat.MediaItem?): String? {
        return item?.tagUrl
    }
}
