package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The personal-radio questionnaires (absent from the tree; written from its caller, the advance
 * API's getPersonalRadioQuestionnaire, which hands it to the client): one a scene.
 */
@Parcelize
@Serializable
data class PersonalRadioQuestionnaireCollection(
    @SerialName("scene_list")
    val questionnaires: List<PersonalRadioQuestionnaire>? = null
) : Parcelable
