/*
 * Builds one OkHttp client from the SdkContext timeouts and hands every newCall to it, so all
 * calls share its interceptors, custom DNS resolver and HTTP/1.1-only protocol list.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.player.XSDKExoPlayerFactory
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

class HttpCallFactory(sdkContext: SdkContext) : Call.Factory {
  // Negative timeouts keep the OkHttp defaults
  private val client = OkHttpClient.Builder().also {
    // A value of 0 passes this check, and OkHttp treats a zero timeout as no timeout at all.
    if (sdkContext.playerConnectTimeout.value >= 0) {
      it.connectTimeout(sdkContext.playerConnectTimeout.value, TimeUnit.MILLISECONDS)
    }
    if (sdkContext.playerReadTimeout.value >= 0) {
      it.readTimeout(sdkContext.playerReadTimeout.value, TimeUnit.MILLISECONDS)
    }
    // Logs the configured values as they are, including negative ones skipped above.
    XSDKExoPlayerFactory.logInfo("connectTimeoutOfPlayer: ${sdkContext.playerConnectTimeout.value},readTimeoutOfPlayer: ${sdkContext.playerReadTimeout.value}")
  }.addInterceptor(SafetyInterceptor())
    .addInterceptor(PlayUrlRefreshInterceptor(sdkContext))
    .addInterceptor(SpeedMonitorInterceptor())
    .dns(HttpDnsResolver)
    .protocols(listOf(Protocol.HTTP_1_1))
    .build()

  override fun newCall(request: Request): Call = client.newCall(request)
}
