/*
 * Models a JSON reply holding a status code, message, sub code and a list of token results,
 * decoded with kotlinx.serialization.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a reply that omits any key still decodes; the snake_case
 * JSON keys map to these names through SerialName.
 */
@Serializable
data class SmartApiRelatedChannelTokensResponse(
    val code: String? = null,
    @SerialName("msg") val message: String? = null,
    @SerialName("sub_code") val subCode: String? = null,
    @SerialName("token_results") val tokens: List<SmartApiTokenResult>? = null,
) {
    /**
     * The expires_in value is held as a String, so any time arithmetic needs it parsed first.
     */
    @Serializable
    data class SmartApiTokenResult(
        @SerialName("access_token") val accessToken: String? = null,
        @SerialName("expires_in") val expireIn: String? = null,
        @SerialName("refresh_token") val refreshToken: String? = null,
        val uid: String? = null,
        @SerialName("device_id") val deviceId: String? = null,
        @SerialName("app_key") val appKey: String? = null,
    )
}
