/*
 * Holds one NLU entry serialized with kotlinx.serialization; every field defaults to null, so keys
 * missing from the input decode without error.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaNluObject(
    val slots: XiaoyaSlotsObject? = null,
    val domain: String? = null,
    val env: String? = null,
    val intent: String? = null
)
