/*
 * Returns a Retrofit response's body, which Retrofit leaves null for unsuccessful responses.
 */
package app.playback

import retrofit2.Call
import retrofit2.Response

// Extracts the response body
object ResponseUtils {
    fun extractBody(call: Call<*>, response: Response<*>): Any? {
        return response.body()
    }
}
