/*
 * Maps the answer sheet JSON keys scene_id, scene_type and config_list to a Parcelable value that
 * can pass between Android components.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent from the JSON, id and items become null and type becomes 0.
 */
@Parcelize
@Serializable
data class PersonalRadioAnswerSheet(

    /**
     * 试题ID
     */
    @SerialName("scene_id")
    val id: Long? = null,

    /**
     * 试题请求场景类型
     */
    @SerialName("scene_type")
    val type: Int = 0,

    @SerialName("config_list")
    val items: List<PersonalRadioAnswerSheetItem>? = null
) : Parcelable
