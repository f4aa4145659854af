/*
 * Adds common parameters to every outgoing request: OS type, a random nonce, a millisecond
 * timestamp and an SDK version. Form-encoded POST bodies are rebuilt with these fields added after
 * the existing ones. Every other request gets them as URL query parameters, including POSTs with
 * other body types.
 */
package app.playback

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

/**
 * GET or POST interceptor to append additional params.
 */
class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // The map is built on each call, so every request gets a new nonce and timestamp.
        val paramsToBeAppend: MutableMap<String, String> = HashMap()
        paramsToBeAppend["client_os_type"] = "2"
        paramsToBeAppend["nonce"] = UUID.randomUUID().toString()
        paramsToBeAppend["timestamp"] = System.currentTimeMillis().toString()
        paramsToBeAppend["new_sdk_version"] = "2.2.1.1"

        val originalRequest = chain.request()
        val body = originalRequest.body
        return chain.proceed(
            if (originalRequest.method == "POST" && body is FormBody) {
                val bodyBuilder = FormBody.Builder()
                for (i in 0 until body.size) {
                    // addEncoded copies the existing fields as they are, so they are not encoded a
                    // second time.
                    bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                }
                for ((key, value) in paramsToBeAppend) {
                    bodyBuilder.add(key, value ?: "")
                }
                originalRequest.newBuilder()
                    .post(bodyBuilder.build())
                    .build()
            } else {
                val url = originalRequest.url.newBuilder()
                for ((key, value) in paramsToBeAppend) {
                    url.addQueryParameter(key, value)
                }
                originalRequest.newBuilder().url(url.build()).build()
            }
        )
    }
}
