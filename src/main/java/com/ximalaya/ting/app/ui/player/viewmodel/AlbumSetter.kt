/*
 * Publishes the given media item as the view model's current album.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaBrowserCompat

internal suspend fun PlayerViewModel.setAlbum(item: MediaBrowserCompat.MediaItem) {
    album.value = item
}
