/*
 * Adds identity and freshness parameters to GET requests and form POST requests: app key, device
 * id, OS type, nonce and timestamp. It also replaces their headers with the ones RequestHeaders
 * builds. GET requests get the values as query parameters. Form POSTs get a rebuilt body with the
 * values added. Other methods, and POSTs without a form body, pass through unchanged.
 */
package app.playback

import android.content.Context
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

/**
 * GET or POST interceptor to append additional params.
 */
class SignedParamsInterceptor
    (
    private val context: Context,
    private val appKey: ProviderValueGetter,
    private val deviceId: ProviderNameGetter
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        // The app key and device id may be null. In a query string, a null value adds the name
        // with no value; in a form body it becomes an empty string.
        val paramsToBeAppend: MutableMap<String, String?> = HashMap()
        paramsToBeAppend["client_id"] = appKey.invoke()
        paramsToBeAppend["device_id"] = deviceId.invoke()
        paramsToBeAppend["client_os_type"] = "2"
        paramsToBeAppend["nonce"] = UUID.randomUUID().toString()
        paramsToBeAppend["timestamp"] = System.currentTimeMillis().toString()
        when (originalRequest.method) {
            "GET" -> {
                val urlBuilder = originalRequest.url.newBuilder()
                for ((key, value) in paramsToBeAppend) {
                    urlBuilder.addQueryParameter(key, value)
                }
                val builder = originalRequest.newBuilder()
                    .url(urlBuilder.build())
                // The headers are built from the original request, not the rebuilt one. Setting
                // them replaces every header the request already had.
                val headers = RequestHeaders.build(context, originalRequest)
                originalRequest = builder.headers(headers)
                    .build()
            }

            "POST" -> {
                val body = originalRequest.body
                if (body is FormBody) {
                    val bodyBuilder = FormBody.Builder()
                    for (i in 0 until body.size) {
                        bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                    }
                    for ((key, value) in paramsToBeAppend) {
                        bodyBuilder.add(key, value ?: "")
                    }
                    val builder = originalRequest.newBuilder()
                        .post(bodyBuilder.build())
                    val headers = RequestHeaders.build(context, originalRequest)
                    originalRequest = builder.headers(headers)
                        .build()
                }
            }
        }
        return chain.proceed(originalRequest)
    }
}
