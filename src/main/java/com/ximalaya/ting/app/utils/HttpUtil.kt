/*
 * Wraps one content-provider query as a cold Flow that emits a single response string. The
 * request's path, method and JSON-encoded params become query parameters of a content URI whose
 * authority is built from the SDK context's package name. The first cursor row carries a status
 * code, a byte body and an error trace. Every failure (missing context, null or empty cursor,
 * absent or nonzero code, null body) is thrown as a Throwable to whoever collects the flow.
 */
package com.ximalaya.ting.app.utils

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.JsonSyntaxException
import com.ximalaya.ting.base.utils.ext.getBlob
import com.ximalaya.ting.base.utils.ext.getInt
import com.ximalaya.ting.base.utils.ext.getString
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.sdk.CarSDK
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HttpUtil {
    companion object {
        /**
         * Each access builds a new HttpUtil; the class keeps no state, so any instance behaves the
         * same.
         */
        val instance: HttpUtil
            get() = HttpUtil()
    }

    // Requests go through the host app's content provider; the response body comes back in the cursor
    fun sendRequest(path: String, method: String, params: Map<String, String>): Flow<String> = flow {
        // This runs when the flow is collected, not when sendRequest is called, so a missing
        // context fails at collection time.
        val context = CarSDK.instance.context
            ?: throw Throwable("context is null")
        val uriBuilder = Uri.Builder()
        val uri = uriBuilder.scheme(ContentResolver.SCHEME_CONTENT)
            .authority("${context.packageName}.xm.request")
            .path("smart-device-api")
            .appendQueryParameter("path", path)
            .appendQueryParameter("method", method)
            .appendQueryParameter("is_json","true")
            .appendQueryParameter("params", params.toJson())
            .build()

        // use closes the cursor whether the block emits or throws; a null cursor from query falls
        // through to the elvis throw.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                val resultCode = cursor.getInt("code")
                val resultData = cursor.getBlob("remote_data")
                // A null code, from a missing column, is treated as a failure just like a nonzero
                // code.
                if (resultCode != null && resultCode == 0) {
                    if (resultData != null) {
                        try {
                            // Kotlin's String(ByteArray) decodes the body as UTF-8.
                            emit(String(resultData))
                        } catch (e: JsonSyntaxException) {
                            throw Throwable("json format exception")
                        }
                    } else {
                        throw Throwable("data is null")
                    }

                } else {
                    // The message holds the code, which prints as "null" when it is absent, plus
                    // the provider's error_stacktrace column.
                    throw Throwable("resultCode:$resultCode \n${cursor.getString("error_stacktrace")}")
                }
            } else {
                throw Throwable("data is empty")
            }
        } ?: throw Throwable("cursor is null")
    }
}
