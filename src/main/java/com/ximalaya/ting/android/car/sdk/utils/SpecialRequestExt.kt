/*
 * Sends a synchronous request through a content provider under this app's package and turns the
 * first row of the returned cursor into an XmRawRequestResult. Everything goes in the query URI:
 * path, method, is_json and an optional JSON params string. smartDeviceApiGetJson is a fixed GET
 * wrapper over specialRequest.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.XmRawRequestResult
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

internal fun Context.smartDeviceApiGetJson(
    path: String,
    params: Map<String, Any?>,
): XmRawRequestResult {
    // Always sends is_json=false, and because the map is non-null, a params query parameter is
    // always added.
    return specialRequest(path, "GET", isJson = false, params = params, "smart-device-api")
}


/**
 * 执行一个特殊请求，同步，阻塞
 */
@SuppressLint("Recycle")
internal fun Context.specialRequest(
    path: String,
    method: String,
    isJson: Boolean,
    params: Map<String, Any?>? = null,
    apiType: String = "smart-device-api",
): XmRawRequestResult {
    val contentResolver = applicationContext.contentResolver
    // The authority is this app's package name plus .xm.request, and apiType becomes the only path
    // segment.
    val uri = Uri.parse("content://${packageName}.xm.request/${apiType}")
        .buildUpon()
        .appendQueryParameter("path", path)
        .appendQueryParameter("method", method)
        .appendQueryParameter("is_json", isJson.toString())
        .apply {
            if (params != null) {
                // If encoding fails, the error is printed and the result is null. An encoding that
                // is neither an object nor an array also gives null, and that null is still
                // appended.
                val string = try {
                    XJson.encodeToJsonElement(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }.let { jsonElement ->
                    when (jsonElement) {
                        is JsonObject -> {
                            XJson.json.encodeToString(JsonObject.serializer(), jsonElement)
                        }

                        is JsonArray -> {
                            XJson.json.encodeToString(JsonArray.serializer(), jsonElement)
                        }

                        else -> {
                            null
                        }
                    }

                }
                appendQueryParameter("params", string)
            }
        }
        .build()
    // Blocks the calling thread until the provider answers. A null cursor maps to local code -5.
    val cursor = contentResolver.query(
        uri,
        null,
        null,
        null,
        null
    ) ?: return XmRawRequestResult(false, localErrorCode = -5, localErrorMessage = "Cursor is null")

    return try {
        if (!cursor.moveToFirst()) {
            XmRawRequestResult(false, localErrorCode = -5, localErrorMessage = "Cursor is empty")
        } else {

            // Holds the value of the code column, not an index. A value of 0 selects the
            // remote-response branch, and any other value becomes the local error code.
            val codeColumnIndex = cursor.getInt(cursor.getColumnIndexOrThrow("code"))

            if (codeColumnIndex == 0) {
                // The blob is decoded as UTF-8 and may be null.
                val valueAsString = cursor.getBlob(cursor.getColumnIndexOrThrow("remote_data"))
                    ?.let { String(it) }

                val remoteCode = cursor.getInt(cursor.getColumnIndexOrThrow("remote_code"))
                if (remoteCode == 200) {
                    XmRawRequestResult(true, valueAsString, remoteErrorCode = remoteCode.toString())
                } else {
                    // For a non-200 status, the body is parsed as SmartApiErrorResponse. A missing
                    // or unparsable body leaves the remote code and message null, while
                    // localErrorCode stays -2.
                    val errorResponse = try {
                        valueAsString?.let {
                            XJson.json.decodeFromString(SmartApiErrorResponse.serializer().nullable, it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    XmRawRequestResult(
                        false,
                        localErrorCode = -2,
                        localErrorMessage = "remote error",
                        remoteErrorCode = errorResponse?.error,
                        remoteErrorMessage = errorResponse?.message
                    )
                }
            } else {
                // The provider's stack trace is carried in remoteErrorMessage.
                val errorMsg = cursor.getString(cursor.getColumnIndexOrThrow("error_msg"))
                val errorStacktrace =
                    cursor.getString(cursor.getColumnIndexOrThrow("error_stacktrace"))
                XmRawRequestResult(
                    false,
                    localErrorCode = codeColumnIndex,
                    localErrorMessage = errorMsg,
                    remoteErrorMessage = errorStacktrace,
                )
            }
        }
    } catch (e: Throwable) {
        // Missing columns throw from getColumnIndexOrThrow and land here, sharing code -5 with the
        // null and empty cursor cases.
        XmRawRequestResult(false, localErrorCode = -5, throwable = e)
    } finally {
        // Closing here covers every return and exception path once a cursor exists.
        cursor.close()
    }
}
