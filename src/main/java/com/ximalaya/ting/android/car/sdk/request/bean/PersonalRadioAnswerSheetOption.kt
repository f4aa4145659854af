/*
 * Holds one answer option's nullable text value, usable with kotlinx.serialization and as an
 * Android Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PersonalRadioAnswerSheetOption(
    val value: String? = null,
): Parcelable
