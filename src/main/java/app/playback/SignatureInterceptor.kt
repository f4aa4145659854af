/*
 * Adds a "sig" parameter to each outgoing request, in the form body for form-encoded POSTs and in
 * the query string otherwise, and in the PRODUCT configuration switches http URLs to https. The
 * rebuilt request then proceeds down the chain, with its URL, any POST body and the response body
 * logged.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.util.Locale
import kotlin.jvm.internal.Ref
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SignatureInterceptor(
  private val accountManager: AccountManager,
  private val metaConfig: ServiceLocator,
) : Interceptor {
  // Adds a "sig" parameter computed over the sorted request parameters
  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    val url = request.url
    val originBody = request.body
    val method = request.method
    val newHttpUrlBuilder = url.newBuilder()
    // The https scheme is set only on newHttpUrlBuilder and reaches the request only through the
    // rebuilds below, which happen only when computeSignature returns non-null.
    if (url.scheme.lowercase(Locale.ROOT) == "http" && metaConfig.timers.value == ProductType.PRODUCT) {
      XSDKLog.d("SignatureInterceptor", SchemeUpgradeLambda())
      newHttpUrlBuilder.scheme("https")
    }
    if (method == "POST" && originBody is FormBody) {
      // The sorted map orders parameters by name for signing; a repeated name keeps only its last
      // value.
      val params = sortedMapOf<String, String>()
      val formBodyBuilder = FormBody.Builder()
      for (i in 0 until originBody.size) {
        params[originBody.name(i)] = originBody.value(i)
        // Copying the already-encoded names and values keeps the original encoding, with sig
        // appended last.
        formBodyBuilder.addEncoded(originBody.encodedName(i), originBody.encodedValue(i))
      }
      OAuthSignInterceptor(AppSecretSupplier(accountManager)).computeSignature(params)?.let {
        formBodyBuilder.add("sig", it)
        request = request.newBuilder().url(newHttpUrlBuilder.build()).post(formBodyBuilder.build())
          .build()
      }
    } else {
      val params = sortedMapOf<String, String>()
      for (i in 0 until url.querySize) {
        url.queryParameterName(i).let {
          // A query parameter with no value is signed as an empty string.
          params[it] = url.queryParameterValue(i) ?: ""
        }
      }
      OAuthSignInterceptor(AppSecretSupplier(accountManager)).computeSignature(params)?.let {
        newHttpUrlBuilder.addQueryParameter("sig", it)
        request = request.newBuilder().url(newHttpUrlBuilder.build()).build()
      }
    }
    // The ObjectRef carries the final request, signed or not, to the logging helpers.
    val requestRef = Ref.ObjectRef<Request>().apply { element = request }
    XSDKLog.d("SignatureInterceptor", RequestUrlLogger(requestRef)())
    if (method == "POST") XSDKLog.d("SignatureInterceptor", RequestBodyLogger(requestRef, this)())
    val response = chain.proceed(request)
    XSDKLog.d("SignatureInterceptor", ResponseBodyLogLambda(response)())
    return response
  }
}
