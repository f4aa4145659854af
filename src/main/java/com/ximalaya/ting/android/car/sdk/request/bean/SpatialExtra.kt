/*
 * SpatialExtra wraps a declared flag, four image URLs, an auth type and SpatialDetail entries.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike the image URLs, spatialDetails is non-nullable, so construction requires at least an
 * empty list.
 */
@Parcelize
data class SpatialExtra(
    val spatialDeclared: Boolean,
    val horizontalLightImage: String?,
    val horizontalDarkImage: String?,
    val verticalLightImage: String?,
    val verticalDarkImage: String?,
    val authType: Int,
    val spatialDetails: List<SpatialDetail>,
) : Parcelable
