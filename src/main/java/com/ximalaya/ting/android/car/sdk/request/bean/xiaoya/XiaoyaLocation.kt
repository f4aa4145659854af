/*
 * Serializable coordinate pair read from the JSON keys "lng" and "lat"; either one defaults to 0.0
 * when missing.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaLocation(
    @SerialName("lng")
    val longitude: Double = 0.0,
    @SerialName("lat")
    val latitude: Double = 0.0
)
