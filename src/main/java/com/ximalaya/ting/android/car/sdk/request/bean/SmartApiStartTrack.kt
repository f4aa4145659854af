/*
 * Models serializable data made of a code, a message, two track play records and a play source
 * string.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates any missing key; SerialName maps the
 * snake_case JSON keys.
 */
@Serializable
data class SmartApiStartTrack(
    val code: String? = null,
    val msg: String? = null,
    @SerialName("play_record") val playRecord: TrackPlayRecord? = null,
    @SerialName("start_track") val startTrack: TrackPlayRecord? = null,
    @SerialName("play_source") val playSource: String? = null,
)
