/*
 * Builds a new ProtocolQueryApi on each invocation. Optional timeouts come from the app's manifest
 * metadata, read through the provider's context. They are applied to an OkHttp client that uses
 * HttpDnsResolver, adds two interceptors and does not follow redirects. Retrofit then wires that
 * client to ProductType.PRODUCT.url with a JSON converter. Nothing is cached, so every call
 * creates a fresh client and service.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.agreement.AgreementProvider
import com.ximalaya.ting.android.car.sdk.obfuscation.ProtocolQueryApi
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.shorConnectionPool
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal class AgreementServiceFactory(
    private val provider: AgreementProvider
) : () -> ProtocolQueryApi {

    override fun invoke(): ProtocolQueryApi {
        // The bundle is null when there is no context or package manager, or when the lookup
        // throws, for example because the package name is not found. In those cases all four
        // timeouts fall back to -1.
        val bundle = try {
            provider.context?.applicationContext?.let { context ->
                val manager = context.packageManager
                manager?.getApplicationInfo(
                    provider.context!!.packageName, android.content.pm.PackageManager.GET_META_DATA
                )
            }?.metaData
        } catch (e: Exception) {
            //be silent
            null
        }
        // getInt returns -1 when a key is absent, so -1 means "not configured". For example, if
        // XMSDK_CONNECT_TIMEOUT is missing, connectTimeout is -1 and the builder's default stays
        // in place.
        var connectTimeout = (bundle?.getInt("XMSDK_CONNECT_TIMEOUT", -1) ?: -1).toLong()
        var readTimeout = (bundle?.getInt("XMSDK_READ_TIMEOUT", -1) ?: -1).toLong()
        var writeTimeout = (bundle?.getInt("XMSDK_WRITE_TIMEOUT", -1) ?: -1).toLong()
        var callTimeout = (bundle?.getInt("XMSDK_CALL_TIMEOUT", -1) ?: -1).toLong()

        val client = OkHttpClient.Builder().shorConnectionPool().run {
            // Only non-negative values are applied, in milliseconds. A configured 0 passes this
            // check, and OkHttp treats 0 as no timeout.
            if (connectTimeout >=0) {
                connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            }
            if (readTimeout >= 0) {
                readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            }
            if (writeTimeout >= 0) {
                writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            }
            if (callTimeout >= 0) {
                callTimeout(callTimeout, TimeUnit.MILLISECONDS)
            }
            // Logs all four values, including -1 for those left at the builder default.
            val timeouts = "connectTimeout: $connectTimeout" +
                    ",readTimeout: $readTimeout" +
                    ",writeTimeout: $writeTimeout" +
                    ",callTimeout: $callTimeout"
            XSDKLog.i("AgreementProvider", timeouts)
            // OkHttp runs application interceptors in the order they are added, so
            // SafetyInterceptor sees each request before CommonParamsInterceptor. With redirects
            // disabled, 3xx responses reach the caller as they are.
            dns(HttpDnsResolver)
                .addInterceptor(SafetyInterceptor())
                .addInterceptor(CommonParamsInterceptor())
                .followRedirects(false)
                .build()
        }

        return run {
            val converterFactory = XJson.json.asConverterFactory(
                "application/json; charset=UTF8".toMediaType()
            )
            // A new Retrofit instance is built here on every call.
            Retrofit.Builder()
                .baseUrl(ProductType.PRODUCT.url)
                .client(client)
                .addConverterFactory(converterFactory)
                .build()
                .create(ProtocolQueryApi::class.java)
        }
    }
}
