/*
 * Keeps the view model's album in step with the album media id carried in player metadata,
 * clearing it or loading a new one on change.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat

internal class AlbumMediaIdObserver(
    private val viewModel: PlayerViewModel,
) : (MediaMetadataCompat?) -> Unit {
    override fun invoke(metadata: MediaMetadataCompat?) {
        val sourceMediaId = metadata?.getString("album_media_id")

        val currentAlbumMediaId = viewModel.album.value?.mediaId

        // Matching ids, including both being null, return early so no reload or clearing happens.
        if (sourceMediaId == currentAlbumMediaId) return

        if (sourceMediaId.isNullOrBlank()) {
            viewModel.album.setValue(null)
        } else {
            viewModel.loadAlbum(sourceMediaId)
        }
    }
}
