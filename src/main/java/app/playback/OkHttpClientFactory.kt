/*
 * Builds an OkHttp client from the SDK's prepared builder, with redirect following switched on.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.SDKContextLite
import okhttp3.OkHttpClient

class OkHttpClientFactory(private val sdk: SDKContextLite): ()-> OkHttpClient{
    override fun invoke(): OkHttpClient {
        return sdk.createOkHttpBuilder().apply {
            followRedirects(true)
        }.build()
    }
}
