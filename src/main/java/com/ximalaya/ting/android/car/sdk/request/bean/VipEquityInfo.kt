package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One VIP tier's equity page (absent from the tree; written from its callers, which open url).
 */
@Parcelize
@Serializable
data class VipEquityInfo(
    val url: String? = null,
) : Parcelable
