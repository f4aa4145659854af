/*
 * Adds the current access token to every outgoing request, and fails the call with an IOException
 * when no token is available. Form-encoded POST bodies get the token as an extra form field. Every
 * other request gets it as a URL query parameter.
 */
package app.playback

import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class AccessTokenInterceptor(private val accountManager: AccountManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        val token = accountManager.validAccessToken
        if (token.isNullOrBlank()) {
            throw IOException("token is null");
        }

        val body: RequestBody? = original.body
        val token2 = if (original.method == "POST" && body is FormBody) {
            val builder = FormBody.Builder()
            for (i in 0 until body.size) {
                // Copying the pairs with addEncoded keeps names and values that are already
                // encoded from being encoded a second time.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            builder.add("access_token", token)

            original.newBuilder()
                .post(builder.build())
                .build()
        } else {
            val url = original.url.newBuilder().addQueryParameter("access_token",token).build();
            original.newBuilder().url(url).build();
        }
        return chain.proceed(token2)
    }

}
