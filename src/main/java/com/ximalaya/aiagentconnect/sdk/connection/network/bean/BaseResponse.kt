/*
 * Generic reply envelope for Gson: code is read from "code" or "ret", message from "msg" or
 * "message".
 */
package com.ximalaya.aiagentconnect.sdk.connection.network.bean

import com.google.gson.annotations.SerializedName

internal data class BaseResponse<T>(
    @SerializedName("code", alternate = ["ret"])
    val code: Int,
    @SerializedName("msg", alternate = ["message"])
    val message: String,
    val data: T? = null,
)
