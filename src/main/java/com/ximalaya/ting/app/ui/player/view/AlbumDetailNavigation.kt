/*
 * Requests navigation to the "/album/detail" route, passing albumMediaId as a string argument.
 */
package com.ximalaya.ting.app.ui.player.view

import com.ximalaya.ting.common.utils.ext.navigate

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.navigateToAlbumDetail(albumMediaId: String) {
    navigate("/album/detail") {
        withString("albumMediaId", albumMediaId)
    }
}
