package app.playback

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Sends one pubsub HTTP GET (the params as query, the cookies as the Cookie header) and hands the
 * callback the body read as responseType, or the error: the HTTP status for an answer of 400 and
 * above, 604 when the request could not be made.
 */
class HttpRequestTask(
    private val url: String,
    private val params: Map<String, String>,
    private val cookies: String?,
    private val callback: ContinuationCallback,
    private val responseType: TypeToken<*>,
) : Runnable {
    override fun run() {
        try {
            val httpUrl = url.toHttpUrl().newBuilder()
            params.forEach { (key, value) -> httpUrl.addQueryParameter(key, value) }
            val request = Request.Builder().url(httpUrl.build())
            if (cookies != null) {
                request.header("Cookie", cookies)
            }
            HttpRequester.client.newCall(request.build()).execute().use { response ->
                val body = response.body?.string()
                if (response.code >= 400) {
                    callback.onError(response.code, "网络请求失败(${response.code})")
                } else {
                    callback.onSuccess(Gson().fromJson<Any>(body, responseType.type))
                }
            }
        } catch (e: Exception) {
            // Covers a failed call and a body that is not the expected JSON.
            callback.onError(604, e.message ?: "网络请求失败")
        }
    }
}
