/*
 * Returns an extra's spatial details, or null for a null extra; unlike the availability check, an
 * empty list passes through.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import com.ximalaya.ting.android.car.sdk.request.bean.SpatialDetail
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra

private object SpatialListHandler : (SpatialExtra?) -> List<SpatialDetail>? {
    override fun invoke(extra: SpatialExtra?): List<SpatialDetail>? {
        return extra?.spatialDetails
    }
}
