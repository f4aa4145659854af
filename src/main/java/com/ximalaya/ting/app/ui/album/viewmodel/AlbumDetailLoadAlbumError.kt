/*
 * Logs a load failure with its full stack trace, then clears the album on the main dispatcher only
 * when no album is set.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AlbumDetailLoadAlbumError(private val model: AlbumDetailViewModel) {
    suspend operator fun invoke(e: Throwable) {
        model.dLog("获取专辑详情异常:${e.stackTraceToString()}")
        // An album already set is kept.
        if (model.album.value == null) {
            withContext(Dispatchers.Main) {
                AlbumDetailClearAlbum(model)()
            }
        }
    }
}
