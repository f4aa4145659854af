/*
 * Models an error body returned by the smart API, decoded with kotlinx.serialization, and
 * implements Bundleable so it can be passed in an Android Bundle.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every field has a default, so missing JSON keys still decode; status also accepts a "code" key
 * and message a "msg" key.
 */
@Serializable
data class SmartApiErrorResponse(
    @SerialName("timestamp")
    val timeStamp: Long = 0L,
    @JsonNames("code")
    val status: Int = 0,
    val error: String? = null,
    @JsonNames("msg")
    val message: String? = null,
    val path: String? = null,
    @SerialName("sub_error_code")
    val subErrorCode: String? = null,
    @SerialName("sub_error_msg")
    val subErrorMsg: String? = null
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiErrorResponse? {
            return null
        }
    }
}
