/*
 * Holds a serialized reply with a status code, a message and an online agreement, which the JSON
 * carries under the online_protocol key.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a reply missing any key still decodes.
 */
@Serializable
data class SmartApiOnlineAgreementResponse(
    val code: String? = null,
    val msg: String? = null,
    @SerialName("online_protocol") val onlineProtocol: SmartApiOnlineAgreement? = null,
) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle): SmartApiOnlineAgreementResponse? = null
    }
}
