/*
 * Logs an album-detail failure with its full stack trace through dLog.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

internal suspend fun PlayerViewModel.logAlbumDetailError(e: Throwable) {
    dLog("获取专辑详情异常:${e.stackTraceToString()}")
}
