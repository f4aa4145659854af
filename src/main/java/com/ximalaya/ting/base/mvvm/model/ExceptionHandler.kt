/*
 * Turns any Throwable into an ApiException carrying one of the ERROR codes, keeping the original
 * throwable as its cause.
 */
package com.ximalaya.ting.base.mvvm.model

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 统一异常处理：把任意异常转成 ApiException，ApiException 原样返回
 */
object ExceptionHandler {

    fun handleException(e: Throwable): ApiException {
        // For example, a SocketTimeoutException becomes code 1006, an UnknownHostException 1002,
        // and an unlisted type such as a plain IOException becomes UNKNOWN 1000.
        return when (e) {
            is ApiException -> e
            is HttpException -> ApiException(ERROR.HTTP_ERROR, e)
            is JsonParseException, is JSONException, is ParseException -> ApiException(ERROR.PARSE_ERROR, e)
            is SocketTimeoutException -> ApiException(ERROR.TIMEOUT_ERROR, e)
            is ConnectException, is UnknownHostException -> ApiException(ERROR.NETWORK_ERROR, e)
            else -> ApiException(ERROR.UNKNOWN, e)
        }
    }
}
