/*
 * Models an OAuth error reply that kotlinx.serialization decodes from the JSON keys error_no,
 * error_code and error_desc, and it also implements Bundleable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to the defaults: errorNo becomes 0 and the two strings become null.
 */
@Serializable
data class OAuthErrorResponse(
    @SerialName("error_no")
    val errorNo: Int = 0,
    @SerialName("error_code")
    val errorCode: String? = null,
    @SerialName("error_desc")
    val errorDesc: String? = null
) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): OAuthErrorResponse? {
            return null
        }
    }
}
