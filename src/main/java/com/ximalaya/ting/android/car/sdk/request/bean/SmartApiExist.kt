/*
 * Serializable holder for one optional boolean result field.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.Serializable

/**
 * A missing key decodes to null, not false.
 */
@Serializable
data class SmartApiExist(
    val exist: Boolean? = null,
)
