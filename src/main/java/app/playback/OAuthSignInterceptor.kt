/*
 * OkHttp interceptor that adds a "sig" parameter to GET query strings and to POST form bodies.
 * intercept collects the existing parameters into a map sorted by name, computeSignature turns
 * them into a hex string, and the request is rebuilt with the signature added. The request goes
 * out unchanged when signing yields null, when it is a POST without a form body, or when it uses
 * any other method. The final URL and the full response body are logged.
 */
package app.playback

import android.net.Uri
import android.util.Base64
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.security.MessageDigest
import java.util.SortedMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OAuthSignInterceptor(
    private val appSecret: AppSecretSupplier
) : Interceptor {
    // Signature: hex MD5 of the HMAC-SHA1 (keyed with the app secret) over the Base64 of the sorted query string
    fun computeSignature(params: SortedMap<String, String>): String? {
        // Uri.Builder percent-encodes each pair, so the signature covers the encoded query string,
        // joined in key order.
        val builder = Uri.Builder()
        for ((k, v) in params) {
            builder.appendQueryParameter(k, v)
        }
        val paramString = builder.build().query ?: return null
        val base64String = Base64.encode(paramString.toByteArray(), Base64.NO_WRAP)
        // Without a secret the request stays unsigned.
        val secret = appSecret() ?: return null
        val key = SecretKeySpec(secret.toByteArray(), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(key)
        val hmacBytes = mac.doFinal(base64String)
        val hmacBase64String = MessageDigest.getInstance("MD5").digest(hmacBytes)
        val hexString = StringBuffer()
        for (i in hmacBase64String.indices) {
            // The mask makes each byte unsigned, and each byte becomes two hex digits, so the
            // 16-byte MD5 gives 32 characters.
            hexString.append(String.format("%02x", 0xFF and hmacBase64String[i].toInt()))
        }
        return hexString.toString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var newRequest: Request = request
        val method = request.method
        if (method == "GET") {
            val url = request.url
            val params = sortedMapOf<String, String>()
            for (i in 0 until url.querySize) {
                // A repeated parameter name keeps only its last value in the signed map, although
                // the URL keeps all of them.
                params[url.queryParameterName(i)] = url.queryParameterValue(i)
            }
            val signature = computeSignature(params)
            if (signature != null) {
                val newUrl = url.newBuilder().addQueryParameter("sig", signature).build()
                newRequest = request.newBuilder().url(newUrl).build()
            }
        } else if (method == "POST") {
            val body = request.body
            if (body is FormBody) {
                val params = sortedMapOf<String, String>()
                val bodyBuilder = FormBody.Builder()
                for (i in 0 until body.size) {
                    params[body.name(i)] = body.value(i)
                    // Pairs are copied in encoded form so the rebuilt body keeps the original
                    // bytes; only "sig" is encoded by add.
                    bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                }
                val signature = computeSignature(params)
                if (signature != null) {
                    bodyBuilder.add("sig", signature)
                    newRequest = request.newBuilder().post(bodyBuilder.build()).build()
                }
            }
        }
        XSDKLog.d("OAuthSignInterceptor", "request url:${newRequest.url}")
        val response = chain.proceed(newRequest)
        // peekBody buffers the whole body in memory without consuming it, so the caller can still
        // read the response.
        XSDKLog.d("OAuthSignInterceptor", "response:${response.peekBody(Long.MAX_VALUE).string()}")
        return response
    }
}
