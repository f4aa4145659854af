package com.ximalaya.ting.android.car.sdk.request

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import retrofit2.Response

// A failed API reply as the SDK hands it on (absent from the tree; written from the callers of
// toErrorPair/parsedErrorBody): the server's error body, when it parses, goes into the remote error
// fields of a -2 error bundle.

fun Response<*>.parsedErrorBody(): SmartApiErrorResponse? =
    try {
        errorBody()?.string()?.let { XJson.json.decodeFromString(SmartApiErrorResponse.serializer(), it) }
    } catch (e: Exception) {
        null
    }

fun Response<*>.toErrorPair(): Pair<Boolean, Bundle> {
    val error = parsedErrorBody()
    return false to errorBundle(
        -2, "请求失败",
        remoteErrorCode = (error?.status?.takeIf { it != 0 } ?: code()).toString(),
        remoteErrorMessage = error?.message ?: error?.error,
        remoteSubErrorCode = error?.subErrorCode,
        remoteSubErrorMessage = error?.subErrorMsg,
    )
}
