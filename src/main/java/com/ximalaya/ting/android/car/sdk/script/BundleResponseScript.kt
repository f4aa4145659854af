/*
 * Builds result Bundles that carry a status under xm_err_code, with 0 meaning success, and put any
 * success payload under xm_data. Each builder fills the caller's bundle when one is given, or a
 * new one otherwise, and returns it. Any keys the caller set beforehand therefore travel with the
 * result, while keys written here overwrite them.
 */
package com.ximalaya.ting.android.car.sdk.script

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

fun errorBundle(
    errorCode: Int,
    errorMessage: String,
    bundle: Bundle? = null,
    stackTrace: String? = null,
    remoteErrorCode: String? = null,
    remoteErrorMessage: String? = null,
    remoteSubErrorCode: String? = null,
    remoteSubErrorMessage: String? = null,
): Bundle {
    // The stack-trace and remote fields are written only when non-null, so a reader must treat a
    // missing key as not provided.
    return (bundle ?: bundleOf()).apply {
        putInt("xm_err_code", errorCode)
        putString("xm_err_msg", errorMessage)
        if (stackTrace != null) putString("xm_err_stacktrace", stackTrace)
        if (remoteErrorCode != null) putString("xm_remote_err_code", remoteErrorCode)
        if (remoteErrorMessage != null) putString("xm_remote_err_msg", remoteErrorMessage)
        if (remoteSubErrorCode != null) putString("xm_remote_sub_err_code", remoteSubErrorCode)
        if (remoteSubErrorMessage != null) putString("xm_remote_sub_err_msg", remoteSubErrorMessage)
    }
}

fun successBundle(data: Parcelable?, bundle: Bundle? = null): Bundle {
    return (bundle ?: bundleOf()).apply {
        putInt("xm_err_code", 0)
        // With null data no xm_data is written, so a reused bundle keeps any xm_data it already
        // held.
        if (data != null) {
            putParcelable("xm_data", data)
        }
    }
}

fun successParcelableArrayListBundle(data: List<Parcelable>, bundle: Bundle? = null): Bundle {
    return (bundle ?: bundleOf()).apply {
        putInt("xm_err_code", 0)
        // putParcelableArrayList needs an ArrayList, so the List is copied into a new one.
        putParcelableArrayList("xm_data", ArrayList(data))
    }
}

fun successStringArrayListBundle(data: ArrayList<String>, bundle: Bundle? = null): Bundle {
    return (bundle ?: bundleOf()).apply {
        putInt("xm_err_code", 0)
        putStringArrayList("xm_data", data)
    }
}
