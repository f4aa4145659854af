/*
 * Turns an annotated interface method into a request answered by a content provider rather than a
 * network call. parseAnnotations reads the method's generic return type and its GET or POST
 * annotation once. invoke then stores the call's map argument as params and returns a cold Flow.
 * On each collection, the flow queries a content URI under the app's own package and reads the
 * cursor's first row. It checks the result code, then parses the returned bytes as JSON into the
 * stored result type, either emitting one value or throwing.
 */
package com.ximalaya.ting.sdk.helper

import android.content.ContentResolver
import android.net.Uri

import com.google.gson.JsonSyntaxException
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.getBlob
import com.ximalaya.ting.base.utils.ext.getInt
import com.ximalaya.ting.base.utils.ext.getString
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.sdk.CarSDK

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.http.GET
import retrofit2.http.POST

class HttpServiceMethod<R> {

    private lateinit var httpMethod: String

    private lateinit var relativeUrl: String

    private lateinit var params: Map<*, *>

    private lateinit var resultType: Type

    companion object {

        /**
         * The method must have a parameterized return type, such as Flow<User>; its first type
         * argument, User, becomes resultType, and any other return type fails the cast.
         */
        fun <R> parseAnnotations(method: Method): HttpServiceMethod<R> {
            val annotations = method.annotations

            val httpServiceMethod = HttpServiceMethod<R>()
            httpServiceMethod.parseResponseType(method)
            // Every annotation is checked, so a later GET or POST overrides an earlier one; with
            // neither, httpMethod and relativeUrl stay uninitialized and the flow fails when
            // building the URI.
            for (annotation in annotations) {
                httpServiceMethod.parseHttpMethodAndPath(annotation)
            }

            return httpServiceMethod
        }

    }

    private fun parseHttpMethodAndPath(annotation: Annotation) {
        if (annotation is GET) {
            httpMethod = "GET"
            relativeUrl = annotation.value
        } else if (annotation is POST) {
            httpMethod = "POST"
            relativeUrl = annotation.value
        }
    }

    private fun parseResponseType(method: Method) {
        val parameterizedType = method.genericReturnType
        parameterizedType as ParameterizedType
        resultType = parameterizedType.actualTypeArguments[0]
    }

    fun <R : Any?> invoke(args: Array<Any>?): Flow<R> {
        params = emptyMap<Any, Any>()
        // Only the last argument decides params: a trailing Map is used, while any other last
        // argument leaves them empty.
        args?.forEach {
            if (it is Map<*, *>) {
                params = it
            } else {
                params = emptyMap<Any, Any>()
            }
        }

        return flow {
            val context = CarSDK.getInstance().context ?: throw Throwable("context is null")
            val resolver = context.contentResolver
            val uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(context.packageName + ".xm.request").path("smart-device-api")
            .appendQueryParameter("path", relativeUrl)
            .appendQueryParameter("method", httpMethod)
            .appendQueryParameter("is_json", "true")
            .appendQueryParameter("params", params.toJson())
            .build()
            val cursor = resolver.query(uri, null, null, null, null) ?: throw Throwable("cursor is null")
            if (!cursor.moveToNext()) {
                cursor.close()
                throw Throwable("data is empty")
            }
            // only the first row of the provider's answer is read
            cursor.use {
                val code = it.getInt("code")
                val data = it.getBlob("remote_data")

                // A missing code counts as failure, like any non-zero code, and the provider's
                // error_stacktrace becomes the cause.
                if (code == null || code != 0) {
                    val errorTrace = it.getString("error_stacktrace")
                    throw Throwable("resultCode:$code", Throwable(errorTrace))
                } else if (data == null) {
                    throw Throwable("data is null")
                }

                val jsonStr = String(data)
                try {
                    val result = jsonStr.fromJson<R>(resultType)
                    emit(result)
                } catch (e: JsonSyntaxException) {
                    throw Throwable("json format exception")
                }
            }
        }
    }
}
