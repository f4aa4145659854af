package com.ximalaya.ting.app.ui.album.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra
import com.ximalaya.ting.app.R

internal class SpatialTypeSetter(
    private val target: MediatorLiveData<Int?>
) : (SpatialExtra?) -> Unit {
    /**
     * A null extra or null or empty details clear the badge. Only type 2 or 3 of the first detail picks a
     * drawable; any other type sets null.
     */
    override fun invoke(extra: SpatialExtra?) {
        // Picks the badge drawable for the first spatial detail's type
        target.value = when (extra?.spatialDetails?.firstOrNull()?.type) {
            2 -> R.drawable.img_spatial_vivid
            3 -> R.drawable.img_spatial_dolby
            else -> null
        }
    }
}
