/*
 * Sends the xuid client's POST requests over the shared OkHttp client, wrapping the raw bytes as
 * an octet-stream body and copying each non-null header onto the request. A successful response
 * returns its headers as a multimap and its body bytes, which are empty when there is no body. Any
 * other status closes the response and throws IllegalStateException.
 */
package app.playback

import com.ximalaya.xuid.http.IRequestProvider
import com.ximalaya.xuid.http.RequestResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class OkHttpRequestProvider(
    private val httpClient: HttpClientHolder
) : IRequestProvider {
    override fun doPost(
        url: String,
        headers: Map<String, String?>?,
        data: ByteArray
    ): RequestResponse {
        val requestBody =
            data.toRequestBody("application/octet-stream".toMediaType(), 0, data.size)
        val b = Request.Builder()
            .url(url)
            .post(requestBody)
        if (!headers.isNullOrEmpty()) {
            for (key in headers.keys) {
                headers[key]?.let {
                    b.header(key, it)
                }
            }
        }
        val response = httpClient.client.newCall(b.build()).execute()
        if (response.isSuccessful) {
            return RequestResponse(
                response.headers.toMultimap(),
                response.body?.bytes() ?: ByteArray(0)
            )
        }
        response.close()
        throw IllegalStateException("response is not successful")
    }
}
