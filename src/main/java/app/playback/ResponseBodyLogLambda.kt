/*
 * Builds a log line holding the whole response body. It reads the body with peekBody, so the
 * original body can still be consumed.
 */
package app.playback

import okhttp3.Response

class ResponseBodyLogLambda(private val response: Response) : () -> String {
    override fun invoke(): String {
        return "response:${response.peekBody(Long.MAX_VALUE).string()}"
    }
}
