package app.playback

import java.util.Locale
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class SignatureInterceptor(
  private val accountManager: AccessToken,
  private val metaConfig: ServiceLocator,
) : Interceptor {
  // Adds a "sig" parameter computed over the sorted request parameters
  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    val url = request.url
    val originBody = request.body
    val method = request.method
    val newHttpUrlBuilder = url.newBuilder()
    // Plain http is switched to https only for the PRODUCT type.
    if (url.scheme.lowercase(Locale.ROOT) == "http" && metaConfig.timers.value == ProductType.PRODUCT) {
      AgreementService.dispatch(SchemeUpgradeLambda.instance)
      newHttpUrlBuilder.scheme("https")
    }
    if (method == "POST" && originBody is FormBody) {
      // The sorted map keeps the signed parameters in key order.
      val params = sortedMapOf<String, String?>()
      val formBodyBuilder = FormBody.Builder()
      for (i in 0 until originBody.size) {
        params[originBody.name(i)] = originBody.value(i)
        // addEncoded copies each pair in its existing encoding rather than encoding it again.
        formBodyBuilder.addEncoded(originBody.encodedName(i), originBody.encodedValue(i))
      }
      // The https scheme and the rebuilt body take effect only when a signature is produced.
      AgreementService.sign(accountManager, params)?.let {
        formBodyBuilder.add("sig", it)
        request = request.newBuilder().url(newHttpUrlBuilder.build()).post(formBodyBuilder.build())
          .build()
      }
    } else {
      // Any request that is not a form POST is signed over its query parameters.
      val params = sortedMapOf<String, String?>()
      for (i in 0 until url.querySize) {
        url.queryParameterName(i).let {
          params[it] = url.queryParameterValue(i)
        }
      }
      AgreementService.sign(accountManager, params)?.let {
        newHttpUrlBuilder.addQueryParameter("sig", it)
        request = request.newBuilder().url(newHttpUrlBuilder.build()).build()
      }
    }
    // URL and body logging are dispatched before the call proceeds.
    AgreementService.dispatch(RequestUrlLogger(request))
    if (method == "POST") AgreementService.dispatch(RequestBodyLogger(request, this))
    val response = chain.proceed(request)
    AgreementService.dispatch(ResponseBodyLogLambda(response))
    return response
  }
}
