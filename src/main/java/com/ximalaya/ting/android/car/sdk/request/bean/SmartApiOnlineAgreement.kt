/*
 * Holds one online agreement record, decoded from JSON by kotlinx.serialization and passed between
 * Android components as a Parcelable, where the JSON's protocol_* keys fill the agreement*
 * properties.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing a key still decodes; for example, an
 * absent protocol_status gives false.
 */
@Parcelize
@Serializable
data class SmartApiOnlineAgreement(
    val id: Int? = null,
    @SerialName("app_key")
    val appKey: String? = null,
    @SerialName("protocol_type")
    val agreementType: Int = 0, //协议类型
    @SerialName("protocol_version")
    val agreementVersion: String? = null, //协议版本
    @SerialName("protocol_status")
    val agreementStatus: Boolean = false, //协议启用状态
    @SerialName("protocol_description")
    val agreementDescription: String? = null, //协议描述
    @SerialName("protocol_url")
    val agreementUrl: String? = null //协议内容url
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiOnlineAgreement? {
            return null
        }
    }
}
