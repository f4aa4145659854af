/*
 * Unpacks a SpatialExtra from a result Bundle's "xm_data" entry, logs it, and writes it to
 * spatialInfo only when it differs.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra
import kotlinx.coroutines.CoroutineScope

internal suspend fun PlayerViewModel.applySpatialInfo(scope: CoroutineScope, result: Bundle) {
    // The class loader must be set before getParcelable so the Bundle can rebuild SpatialExtra.
    result.classLoader = scope.javaClass.classLoader
    val info = result.getParcelable<SpatialExtra>("xm_data")
    dLog("on get spatialInfo:$info")
    if (spatialInfo.value == info) return
    spatialInfo.value = info
}
