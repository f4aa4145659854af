/*
 * Wraps a decoded payload with an error code where zero means success.
 */
package com.ximalaya.ting.common.repository.response

data class BaseResponse<T>(
    val data: T?,
    val errorCode: Int = 0,
    val errorMsg: String = ""
) {

    val isFailed: Boolean
        get() = errorCode != 0

}
