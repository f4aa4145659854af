/*
 * Exposes the tagUrlList extension of a media item as a mapping function, returning null for a
 * null item.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.ximalaya.ting.common.utils.ext.player.tagUrlList

internal object AlbumDetailViewModelAlbumTags : (MediaItem?) -> List<String>? {
    override fun invoke(item: MediaItem?): List<String>? = item?.tagUrlList
}
