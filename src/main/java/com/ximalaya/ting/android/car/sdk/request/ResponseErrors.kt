package com.ximalaya.ting.android.car.sdk.request

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import retrofit2.Response

// The two error helpers of request/SdkRequest.kt, which waits in src/pending/java (it also needs
// the absent MediaItem*Callback classes and successPair/failurePair). Same behaviour, for the
// account calls in the build; delete this file when SdkRequest.kt comes back.

fun Response<*>.parsedErrorBody(): SmartApiErrorResponse? =
    try {
        errorBody()?.string()?.let { XJson.json.decodeFromString(SmartApiErrorResponse.serializer(), it) }
    } catch (e: Exception) {
        null
    }

fun Response<*>.toErrorPair(): Pair<Boolean, Bundle> = false to parsedErrorBody().toBundle()
