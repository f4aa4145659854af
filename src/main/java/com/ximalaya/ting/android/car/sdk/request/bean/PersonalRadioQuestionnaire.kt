/*
 * Holds a questionnaire's scene type, title and item list, serialized under the keys scene_type
 * and config_list, and passable as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default of 0 or null, so input missing any key still decodes.
 */
@Parcelize
@Serializable
data class PersonalRadioQuestionnaire(
    @SerialName("scene_type")
    val type: Int = 0,
    val title: String? = null,
    @SerialName("config_list")
    val items: List<PersonalRadioQuestionnaireItem>? = null,
): Parcelable
