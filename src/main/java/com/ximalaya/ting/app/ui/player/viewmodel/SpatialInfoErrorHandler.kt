/*
 * Logs a spatial-info failure with its stack trace, then clears spatialInfo to null on the main
 * dispatcher.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerViewModel.handleSpatialInfoError(e: Throwable) {
    dLog("获取空间信息异常:${e.stackTraceToString()}")
    withContext(Dispatchers.Main) {
        spatialInfo.value = null
    }
}
