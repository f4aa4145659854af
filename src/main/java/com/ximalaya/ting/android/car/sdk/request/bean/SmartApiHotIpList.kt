/*
 * Wraps the hot_ip_list JSON array; a missing key decodes to null, not an empty list.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiHotIpList(
    @SerialName("hot_ip_list")
    val list: List<SmartApiHotIp>? = null
)
