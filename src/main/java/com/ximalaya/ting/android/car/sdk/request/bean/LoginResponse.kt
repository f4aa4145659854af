/*
 * Models a login token reply for kotlinx.serialization: JSON keys such as access_token and
 * expires_in map to camelCase properties, and each field defaults to null when its key is missing.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    @SerialName("access_token")
    val accessToken: String? = null,
    @SerialName("expires_in")
    val expireIn: Long? = null,
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    val uid: String? = null,
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle): LoginResponse? {
            return null
        }
    }
}
