/*
 * Models a simple JSON API response that carries an error code and an error message.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON fields default to an error code of 0 and a null message.
 */
@Serializable
data class SmartApiSimpleResponse(
    @SerialName("err_code")
    val errorCode: Int = 0,
    @SerialName("errmsg")
    val errorMsg: String? = null
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiSimpleResponse? {
            return null
        }
    }
}
