/*
 * Fetches remote API data by querying a content provider of the host app and returns the response
 * body as a UTF-8 string. The provider's authority is the app's package name plus ".xm.request".
 * sendRequest builds a cold Flow, so the query runs only when the flow is collected, and every
 * failure is thrown as a Throwable from inside the flow. preRequest collects one such flow on an
 * IO coroutine to warm a home-page tabs request, logging errors and, in debug builds, the elapsed
 * time.
 */
package com.ximalaya.ting.reactnative.util

import com.google.gson.JsonSyntaxException
import com.ximalaya.ting.base.utils.ext.getBlob
import com.ximalaya.ting.base.utils.ext.getInt
import com.ximalaya.ting.base.utils.ext.getString
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.sdk.CarSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import android.content.ContentResolver
import android.net.Uri
import kotlin.text.Charsets

class HttpUtil {
    companion object {
        /**
         * The getter builds a new HttpUtil on each access, so no state is shared between callers.
         */
        val instance: HttpUtil
            get() = HttpUtil()
    }

    fun preRequest() {
        // A fresh scope is made on each call and never cancelled; the result string is discarded
        // and only timing is logged.
        CoroutineScope(Dispatchers.IO).launch {
            RNUtils.logd("preRequest", "request >>>")
            val beginTime = System.currentTimeMillis()
            sendRequest("customized/api/v2/new-home-page/tabs", "GET", emptyMap())
                .catch { error ->
                    RNUtils.logd("preRequest", "request error: ${error.message}")
                }
                .collect {
                    if (RNUtils.isDebug()) {
                        RNUtils.logd(
                            "preRequest",
                            "traceTime>>> request cost: ${System.currentTimeMillis() - beginTime}"
                        )
                    }
                }
        }
    }

    fun sendRequest(
        path: String,
        method: String,
        params: Map<String, Any?>,
        isPayApi: Boolean = false
    ): Flow<String> {

        // isPayApi only picks the provider path; path, method and params travel as query
        // parameters.
        val requestPath = if (isPayApi) {
            "smart-device-pay-api"
        } else {
            "smart-device-api"
        }

        return flow {
            val context = CarSDK.instance.context ?: throw Throwable("context is null")
            val builder = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("${context.packageName}.xm.request")
                .path(requestPath)
                .appendQueryParameter("path", path)
                .appendQueryParameter("method", method)
                .appendQueryParameter("is_json", "true")
                .appendQueryParameter("params", params.toJson())
            val cursor = context.contentResolver.query(builder.build(), null, null, null, null)
            if (cursor == null) {
                throw Throwable("cursor is null")
            }
            if (!cursor.moveToNext()) {
                throw Throwable("data is empty")
            }
            cursor.use {
                val resultCode = cursor.getInt("code")
                val result = cursor.getBlob("remote_data")
                // A missing code, or any code other than 0, fails with the provider's
                // error_stacktrace text.
                if (resultCode == null || resultCode != 0) {
                    throw Throwable("resultCode:${resultCode} \n${cursor.getString("error_stacktrace")}")
                }

                if (result == null) {
                    throw Throwable("data is null")
                }

                try {
                    // 将字节数组转换为字符串
                    val str = String(result, Charsets.UTF_8)
                    // Exactly one string is emitted per collection, taken from the first cursor
                    // row.
                    emit(str)
                } catch (e: JsonSyntaxException) {
                    throw Throwable("json format exception")
                }
            }
        }
    }
}
