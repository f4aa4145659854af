/*
 * Describes an error body that Gson builds from JSON keys; every field is nullable, so a body
 * lacking any key still parses and leaves that field null.
 */
package com.ximalaya.ting.common.repository.response

import com.google.gson.annotations.SerializedName

data class IotError(
    @SerializedName("displayMsg") val displayMsg: String?,
    @SerializedName("error") val error: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("path") val path: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("subErrorCode") val subErrorCode: Int?,
    @SerializedName("subErrorMsg") val subErrorMsg: String?,
    @SerializedName("tid") val tid: String?,
    @SerializedName("timestamp") val timestamp: Long?
)
