/*
 * Holds one questionnaire option as three nullable strings, readable from JSON and passable
 * between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input lacking any key still deserializes.
 */
@Serializable
@Parcelize
data class PersonalRadioQuestionnaireOption(
    val title: String? = null,
    val value: String? = null,
    val description: String? = null
): Parcelable
