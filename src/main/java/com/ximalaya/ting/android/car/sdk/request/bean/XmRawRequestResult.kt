package com.ximalaya.ting.android.car.sdk.request.bean

/**
 *
 * PACKAGE_NAME: com.ximalaya.ting.android.car.sdk.request.bean
 */
data class XmRawRequestResult(
    val isSuccess: Boolean,
    val data: String? = null,
    val localErrorCode: Int? = null,
    val localErrorMessage: String? = null,
    val remoteErrorCode: String? = null,
    val remoteErrorMessage: String? = null,
    val throwable: Throwable? = null
)
