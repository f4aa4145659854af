package app.playback

import android.content.Context
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.obfuscation.SmartApiService
import com.ximalaya.ting.android.car.sdk.obfuscation.PayApi
import com.ximalaya.ting.android.car.sdk.obfuscation.XiaoyaSearchApi
import com.ximalaya.ting.android.car.sdk.obfuscation.ThirdLoginApi
import com.ximalaya.ting.android.car.sdk.utils.XJson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The factory of the SDK's content APIs (absent from the tree; written from its callers:
 * SDKContextLite builds it from the shared OkHttp builder and the AccountManager, AccountManager
 * calls the third-account endpoints through it). Requests carry the common params and the access
 * token and go to ProductType.PRODUCT's url (the "xmsdk.api" setting).
 */
class ApiClient(
    val context: Context,
    val mmkv: MMKV,
    val netConfig: ServiceLocator,
    val accountManager: AccountManager,
    okHttpClientBuilder: OkHttpClient.Builder
) {
    val httpClient: OkHttpClient = okHttpClientBuilder
        .addInterceptor(SafetyInterceptor())
        .addInterceptor(CommonParamsInterceptor())
        .addInterceptor(SmartApiTokenRefreshInterceptor(accountManager))
        .addInterceptor(AccessTokenInterceptor(accountManager))
        .addInterceptor(SignatureInterceptor(accountManager, netConfig))
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ProductType.PRODUCT.url)
        .client(httpClient)
        .addConverterFactory(XJson.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
        .build()

    val api: SmartApiService = retrofit.create(SmartApiService::class.java)

    /** The base urls SpecialRequestProvider puts before a caller's path: the API and the pay API, both on PRODUCT's host. */
    val primaryPrefix: Lazy<String> = lazyOf(ProductType.PRODUCT.url)
    val secondaryPrefix: Lazy<String> = lazyOf(ProductType.PRODUCT.url)

    val thirdLoginApi: ThirdLoginApi = retrofit.create(ThirdLoginApi::class.java)

    /** Any other Retrofit API of the SDK's hosts, on the same client (AIEnvironment.createSmartDeviceApiService). */
    fun <T> newApiService(clazz: Class<T>): T = retrofit.create(clazz)

    val payApi: PayApi = retrofit.create(PayApi::class.java)

    val searchApi: XiaoyaSearchApi = retrofit.create(XiaoyaSearchApi::class.java)

    /** The client's own common params (AdvanceApiImpl.validateParams), signed into the payment page url. */
    var customParams: Map<String, String> = emptyMap()
}
