/*
 * True only when the extra is non-null, declared spatial, and has spatial details.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra

internal object AlbumDetailHasSpatial {
    operator fun invoke(extra: SpatialExtra?) = extra?.let {
        it.spatialDeclared && it.spatialDetails.isNotEmpty()
    } == true
}
