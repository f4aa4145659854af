/*
 * Carries the token data of an API response (access and refresh tokens, their lifetime, app key,
 * and user and device identifiers), decoded from JSON and passed between Android components as a
 * Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so JSON that lacks any of these keys still
 * decodes.
 */
@Parcelize
@Serializable
data class SmartApiTokenResult(
    @SerialName("access_token")
    val accessToken: String? = null,

    @SerialName("expires_in")
    val expireIn: Long? = null,
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    @SerialName("app_key")
    val appKey: String? = null,
    @SerialName("uid")
    val uid: String? = null,
    @SerialName("device_id")
    val device_id: String? = null
): Bundleable,Parcelable
{
    companion object {
        fun fromBundle(params: Bundle?): SmartApiTokenResult? {
            return null
        }
    }
}
