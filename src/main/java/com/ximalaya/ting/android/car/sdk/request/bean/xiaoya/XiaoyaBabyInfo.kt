/*
 * Serializable baby record where a missing babyId decodes as 0 and a missing birthday as null.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaBabyInfo(
        val babyId: Long = 0,
        val birthday: String? = null
)
