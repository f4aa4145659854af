/*
 * Pairs a third-party uid with a xima uid, read from the JSON keys third_uid and xima_uid.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SmartApiThirdLoginBind(
    @SerialName("third_uid")
    val thirdUid: String? = null,
    @SerialName("xima_uid")
    val ximaUid: String? = null
) : Parcelable, Bundleable{
    companion object {
        /**
         * Returns null for any bundle and reads none of its fields.
         */
        fun fromBundle(bundle: Bundle): SmartApiThirdLoginBind? = null
    }

}
