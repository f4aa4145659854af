/*
 * Serializable slot record whose origin, type and value strings default to null when missing.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaSlotsObject(
    val origin: String? = null,
    val type: String? = null,
    val value: String? = null
)
