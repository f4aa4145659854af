/*
 * Sends an HTTP GET or POST through the SDK session's shared HTTP client and reports the outcome
 * to a ResultReceiver. The SDK context comes from the holder, or the call suspends on its
 * connection deferred until one exists. A run block turns every path into a pair whose first
 * element picks success or error. Early exits use return@run, so no request is sent when the
 * method is unsupported or the JSON cannot be encoded. The final branch forwards the pair's bundle
 * to the callback.
 */
package app.playback

import android.net.Uri
import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.XmMediaBrowserService
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun XmMediaBrowserService.sendRequest(
    holder: MediaSessionController,
    callback: ResultReceiver?,
    method: String,
    url: String,
    params: Map<*, *>?,
    isPostJson: Boolean,
    advanceApiImpl: AdvanceApiImpl,
) {
    // Wait for the SDK connection if it isn't ready yet
    val context = holder.sdkContext ?: holder.connectionDeferred.await()
    val retPair =
        run {
            try {
                val httpClient = context.sessionConfig.httpClient
                // Only "GET" and "POST" are matched, and the match is case-sensitive. Any other
                // method returns a -1 error pair from the run block before a request is built.
                val request =
                    when (method) {
                        "GET" -> {
                            val uri =
                                Uri.parse(url).buildUpon().apply {
                                    params?.forEach { (key, value) -> appendQueryParameter(key.toString(), value.toString()) }
                                }
                            Request.Builder().url(uri.build().toString()).get()
                        }
                        "POST" -> {
                            val requestBody =
                                if (isPostJson) {
                                    // These cases all become null: null params, an exception from
                                    // the encoder, or any JSON element other than an object or
                                    // array. The elvis below turns that null into a -1 "encode
                                    // json failed" error.
                                    params
                                        ?.let {
                                            try {
                                                XJson.encodeToJsonElement(it)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                null
                                            }
                                        }.let {
                                            when (it) {
                                                is JsonObject -> {
                                                    XJson.json.encodeToString(
                                                        JsonObject.serializer(),
                                                        it as JsonObject,
                                                    )
                                                }

                                                is JsonArray -> {
                                                    XJson.json.encodeToString(
                                                        JsonArray.serializer(),
                                                        it as JsonArray,
                                                    )
                                                }

                                                else -> {
                                                    null
                                                }
                                            }
                                        }?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                                        ?: return@run advanceApiImpl.errorPair(-1, "encode json failed")
                                } else {
                                    // In form mode each entry becomes a form field through
                                    // toString, and null params give an empty form body.
                                    val builder = FormBody.Builder()
                                    params?.forEach { (key, value) ->
                                        builder.add(key.toString(), value.toString())
                                    }
                                    builder.build()
                                }
                            Request.Builder().url(url).post(requestBody)
                        }
                        else -> return@run advanceApiImpl.errorPair(-1, "不支持的请求方法")
                    }.build()
                try {
                    // execute() is synchronous, so this blocks the current thread until the
                    // response arrives or the call fails.
                    val response = httpClient.newCall(request).execute()
                    val resultCode = response.code
                    // The whole body is read into memory, and a response without a body yields
                    // null remote_data.
                    val resultData = response.body?.bytes()
                    // Any HTTP status counts as success here, including 4xx and 5xx. The status
                    // code and raw body are passed back for the receiver to judge.
                    successPair(
                        successBundle(null, bundleOf("remote_code" to resultCode, "remote_data" to resultData)),
                    )
                } catch (e: Exception) {
                    // Network or I/O failures during the call map to code -5, with the stack trace
                    // attached.
                    Pair(
                        false,
                        errorBundle(-5, "请求失败", stackTrace = Log.getStackTraceString(e)),
                    )
                }
            } catch (e: Exception) {
                // Catches failures while building the request, such as a URL that
                // Request.Builder.url rejects, and reports them as -5.
                e.printStackTrace()
                failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
            }
        }
    // With a null callback the result is dropped.
    if (retPair.first) {
        callback?.sendSuccess(retPair.second)
    } else {
        callback?.sendError(retPair.second)
    }
}
