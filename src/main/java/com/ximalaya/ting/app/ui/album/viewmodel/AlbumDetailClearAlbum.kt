/*
 * Resets the view model's album value to null.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

internal class AlbumDetailClearAlbum(private val model: AlbumDetailViewModel) {
    operator fun invoke() {
        model.album.value = null
    }
}
