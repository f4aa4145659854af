/*
 * Converts a possibly null SmartApiErrorResponse into an errorBundle result: code -5 when no
 * response exists, -2 when one does.
 */
@file:JvmName("SmartApiErrorResponseKt")

package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle

fun SmartApiErrorResponse?.toBundle(bundle: Bundle? = null, err: Throwable? = null): Bundle {
    if (this == null) {
        // When a throwable is given, its stack trace string is attached to the bundle.
        if (err != null) {
            return errorBundle(
                -5,
                "发生未知错误",
                bundle = bundle,
                stackTrace = Log.getStackTraceString(err)
            )
        }
        return errorBundle(-5, "SmartApiErrorResponse is null", bundle = bundle)
    }
    // Only the remote error, message and sub-error fields are forwarded; timeStamp, status and
    // path are dropped.
    return errorBundle(
        -2, "请求失败", bundle = bundle, remoteErrorCode = error,
        remoteErrorMessage = message, remoteSubErrorCode = subErrorCode, remoteSubErrorMessage = subErrorMsg
    )
}
