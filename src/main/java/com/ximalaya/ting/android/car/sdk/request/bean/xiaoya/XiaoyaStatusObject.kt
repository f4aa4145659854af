/*
 * Serializable status record: the errorno key maps to errorNo, which defaults to zero, and msg
 * defaults to null.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaStatusObject(
    @SerialName("errorno")
    val errorNo: Int = 0,
    val msg: String? = null
)
