/*
 * Spatial audio counts as available only when the extra exists, has spatialDeclared set and lists
 * at least one detail.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra

private object HasSpatialHandler : (SpatialExtra?) -> Boolean {
    override fun invoke(exra: SpatialExtra?): Boolean {
        return exra != null && exra.spatialDeclared && exra.spatialDetails.isNotEmpty()
    }
}
