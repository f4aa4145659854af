/*
 * Returns a media item's description title, or null when the item or its description is null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat

private object TitleSelector : (MediaBrowserCompat.MediaItem?) -> CharSequence? {
    override fun invoke(item: MediaBrowserCompat.MediaItem?): CharSequence? = item?.description?.title
}
