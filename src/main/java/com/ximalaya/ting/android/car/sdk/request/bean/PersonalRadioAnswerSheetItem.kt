/*
 * Maps one config_list entry and its option_list to a Parcelable value.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent from the JSON, config_type becomes 0 and option_list becomes null.
 */
@Parcelize
@Serializable
data class PersonalRadioAnswerSheetItem(

    /**
     * 问题维度标识
     */
    @SerialName("config_type")
    val type: Int = 0,

    @SerialName("option_list")
    val options: List<PersonalRadioAnswerSheetOption>? = null

) : Parcelable
