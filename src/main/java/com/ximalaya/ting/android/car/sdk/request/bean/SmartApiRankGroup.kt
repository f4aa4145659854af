/*
 * Decodes a named group of rankings from JSON, with each element of ranks decoded as SmartApiRank;
 * every field has a default, so missing keys still decode.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiRankGroup(
    @SerialName("group_type")
    val groupType: Int = 0,
    @SerialName("group_name")
    val name: String? = null,
    val ranks: List<SmartApiRank>? = null
) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiRankGroup? {
            return null
        }
    }
}
