/*
 * Holds a serializable response made of a code, a message and two optional nested results, each of
 * which stays null when its key is absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that lacks any key still decodes, and the two nested
 * results are read from snake_case keys.
 */
@Serializable
data class SmartApiThirdLoginBindResponse(
    val code: String? = null,
    val msg: String? = null,
    @SerialName("third_login_bind")
    val thirdLoginBind: SmartApiThirdLoginBind? = null,
    @SerialName("token_result")
    val tokenResult: SmartApiTokenResult? = null
) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiThirdLoginBindResponse? {
            return null
        }
    }
}
