/*
 * Serializable request body holding an optional list of id entries, written under the serialized
 * key "ids".
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiSoundPatchRequestBody(
    @SerialName("ids") val infos: List<RequestIdInfo>? = null
) {
    /**
     * Each entry's id defaults to 0 and playSource is written under the serialized key
     * "play_source".
     */
    @Serializable
    data class RequestIdInfo(
        val id: Long = 0,
        @SerialName("play_source")
        val playSource: String? = null
    )
}
