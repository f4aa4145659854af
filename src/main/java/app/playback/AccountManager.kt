package app.playback

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import androidx.core.os.bundleOf
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.obfuscation.QrLoginApi
import com.ximalaya.ting.android.car.sdk.request.bean.LoginResponse
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogHelper
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.locks.ReentrantLock

class AccountManager(
    private val context: Context,
    private val mmkv: MMKV,
    okHttpClientBuilder: OkHttpClient.Builder,
    val workHandler: Handler
) {
    companion object {
        /**
         * Runs the refresh under the shared lock. waitOnly is true only for an async call with no
         * old token, so such a caller that finds another thread refreshing just waits and gets
         * null instead of running RefreshTokenTask again. A sync call, or one that names the token
         * it saw, runs the task after the wait. The lock's generic result is cast back to the
         * pair.
         */
        @JvmStatic
        fun AccountManager.refreshAccessToken(
            oldToken: String? = null,
            oldRefreshToken: String? = null,
            isAsyncTask: Boolean = true,
            doNotSign: Boolean = false
        ): Pair<Boolean, Any?>? {
            val context = this
            return context.withRefreshLock(
                isAsyncTask && oldToken.isNullOrBlank(),
                RefreshTokenTask(context, oldToken, oldRefreshToken, doNotSign)
            ) as Pair<Boolean, Any?>?
        }

        /**
         * Asks the server which accounts a third-party id is linked to, blocking the calling
         * thread in execute() until the response arrives. Both ids go into the bundle as they
         * come, possibly null. Any 2xx status with a body counts as success here, whereas the
         * calls below require exactly 200.
         */
        @JvmStatic
        fun queryThirdAccountBound(
            client: ApiClient,
            thirdId: String?,
            body: String?
        ): Pair<Boolean, Bundle> {
            XSDKLog.i(LOG_TAG, "getThirdAccountBoundState")
            // Code -1 marks a null or blank argument, and no request is sent then.
            return if (!thirdId.isNullOrBlank() && !body.isNullOrBlank()) {
                val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                val response = client.thirdLoginApi.queryThirdLogin(thirdId, requestBody).execute()
                val thirdLoginBindResponse = response.body()
                if (response.isSuccessful && thirdLoginBindResponse != null) {
                    val thirdUid = thirdLoginBindResponse.thirdLoginBind?.thirdUid
                    val ximaUid = thirdLoginBindResponse.thirdLoginBind?.ximaUid
                    true to successBundle(bundleOf("thirdUid" to thirdUid, "ximaUid" to ximaUid))
                } else {
                    XSDKLog.e(LOG_TAG, "loginByThird response is illegal")
                    response.toErrorPair()
                }
            } else {
                XSDKLog.e(LOG_TAG, "third id or body is illegal")
                false to errorBundle(-1, "参数不为空")
            }
        }

        /**
         * Unlinking succeeds only when the HTTP status is 200 and the body's own code field is the
         * string "200". A 200 status carrying any other body code is still turned into an error
         * pair from the response.
         */
        @JvmStatic
        fun unbindThirdAccount(
            client: ApiClient,
            thirdId: String?,
            body: String?
        ): Pair<Boolean, Bundle> {
            XSDKLog.i(LOG_TAG, "unbindThirdAccount")
            return if (!thirdId.isNullOrBlank() && !body.isNullOrBlank()) {
                val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                val response = client.thirdLoginApi.unbindThirdLogin(thirdId, requestBody).execute()
                val thirdLoginBindResponse = response.body()
                if (response.raw().code == 200 && thirdLoginBindResponse != null) {
                    XSDKLog.i(LOG_TAG, "response code is 200")
                    val code = thirdLoginBindResponse.code
                    if (code.isNullOrBlank() || code != "200") {
                        response.toErrorPair()
                    } else {
                        true to successBundle(null)
                    }
                } else {
                    XSDKLog.e(LOG_TAG, "response code is not 200")
                    response.toErrorPair()
                }
            } else {
                XSDKLog.e(LOG_TAG, "third id or body is illegal")
                false to errorBundle(-1, "参数不为空")
            }
        }

        private val LOG_TAG = "AccountManagerLog"
    }

    /**
     * Signs in through a third-party binding. It is refused with -3 while a uid is stored, so a
     * session is never replaced silently. Success needs status 200, a body, both uids non-blank
     * and a token in tokenResult that applyToken accepts.
     */
    fun loginByThird(
        client: ApiClient,
        libThirdId: String?,
        body: String?
    ): Pair<Boolean, Bundle> {
        XSDKLog.i(LOG_TAG, "loginByThird")
        if (isLoggedIn()) {
            XSDKLog.e(LOG_TAG, "has logged in")
            return false to errorBundle(-3, "已登录账户，如需登录新账户，请退出后重试")
        }
        return if (!libThirdId.isNullOrBlank() && !body.isNullOrBlank()) {
            val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val response = client.thirdLoginApi.queryThirdLogin(libThirdId, requestBody).execute()
            val thirdLoginBindResponse = response.body()
            if (response.raw().code == 200 && thirdLoginBindResponse != null) {
                val thirdUid = thirdLoginBindResponse.thirdLoginBind?.thirdUid
                val ximaUid = thirdLoginBindResponse.thirdLoginBind?.ximaUid
                if (!thirdUid.isNullOrBlank() && !ximaUid.isNullOrBlank()) {
                    XSDKLog.i(LOG_TAG, "checking token")
                    // this is the nullable tokenResult, so a missing tokenResult hands applyToken
                    // only nulls, which it rejects, giving -2; 0 means the token was stored.
                    val code = with(thirdLoginBindResponse.tokenResult) {
                        if (applyToken(
                            accessToken = this?.accessToken,
                            expireIn = this?.expireIn,
                            refreshToken = this?.refreshToken,
                            uid = this?.uid
                        )
                        ) 0 else -2
                    }
                    if (code == 0) {
                        XSDKLog.i(LOG_TAG, "loginByThird: refresh token success")
                        true to successBundle(bundleOf("thirdUid" to thirdUid, "ximaUid" to ximaUid))
                    } else {
                        XSDKLog.e(LOG_TAG, "loginByThird: refresh token failed")
                        false to errorBundle(-2, "登录失败")
                    }
                } else {
                    XSDKLog.e(LOG_TAG, "third uid or xima uid is illegal")
                    false to errorBundle(-2, "登录失败")
                }
            } else {
                XSDKLog.e(LOG_TAG, "loginByThird response is illegal")
                response.toErrorPair()
            }
        } else {
            XSDKLog.e(LOG_TAG, "third id or body is illegal")
            false to errorBundle(-1, "参数不为空")
        }
    }

    /** 登录登出事件通知 */
    val tokenEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    /**
     * With no replay and one buffer slot, tryEmit from the property callbacks never suspends. An
     * event sent while nobody collects is dropped, not delivered later.
     */
    val loginEvents = MutableSharedFlow<String?>(replay = 0, extraBufferCapacity = 1)
    val logoutEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    /**
     * Serialises every token refresh and guest login; see withRefreshLock.
     */
    private val refreshLock = ReentrantLock()
    var lastRefreshTime: Long = -30_000L

    /** 拿到锁直接执行；锁被占用时等待，waitOnly 为 true 则等待后不再执行并返回 null */
    fun <T> withRefreshLock(waitOnly: Boolean, block: () -> T): T? {
        // Fast path: the lock is free, or already held by this thread since ReentrantLock is
        // reentrant, so block runs at once.
        if (refreshLock.tryLock()) {
            try {
                return block()
            } finally {
                refreshLock.unlock()
            }
        }
        XSDKLog.i(LOG_TAG, "waiting for another thread refresh")
        // Another thread holds the lock, so this one blocks until it is released. With waitOnly
        // the caller relies on that thread's result and gets null; otherwise block runs again
        // under the lock.
        refreshLock.lock()
        try {
            return if (waitOnly) null else block()
        } finally {
            refreshLock.unlock()
            XSDKLog.i(LOG_TAG, "waiting for another thread refresh finished")
        }
    }

    /**
     * Logged in means a non-blank uid, so a token that applyToken saved without refresh token or
     * uid counts as logged out.
     */
    fun isLoggedIn() = token?.uid.isNullOrBlank().not()
    fun hasAppKey() = appKey.isNullOrBlank().not()

    val loginUid: String? get() = token?.uid

    /**
     * Returns the cached token while it is before its expiry; otherwise it refreshes on the
     * calling thread, which may block on the lock and on the network.
     */
    val validAccessToken: String?
        get() {
            // elapsedRealtime counts from boot and ignores wall-clock changes, matching the
            // expireTime applyToken computes. A token restored at startup has expireTime 0, so the
            // first read always refreshes.
            val curTime = SystemClock.elapsedRealtime()
            val ci = token
            val accessToken = ci?.accessToken
            val refreshToken = ci?.refreshToken
            // 未过期，可以用
            return if (!accessToken.isNullOrBlank() && ci != null && (curTime < ci.expireTime)) {
                accessToken
            } else {
                // With a refresh token, refreshAccessToken runs with its defaults (async, no old
                // token), so concurrent readers wait on one refresh. Without one, guest login runs
                // in wait-only mode, so only the thread that takes the lock first performs it.
                when {
                    refreshToken.isNullOrBlank().not() -> refreshAccessToken()
                    else -> withRefreshLock(true) {
                        GuestLoginAction(this)()
                    }
                }
                val newToken = token
                // expireTime still 0, or no token at all, means no token has been applied since
                // startup; null is then returned rather than an unchecked access token.
                if ((newToken?.expireTime ?: 0L) == 0L) {
                    XSDKLog.e(LOG_TAG, "token has not been refreshed")
                    return null
                }
                newToken?.accessToken
            }
        }

    /**
     * Stores a server token only when the access token is non-blank and expireIn is positive;
     * otherwise it returns false and keeps the current token. Refresh token and uid are kept only
     * as a pair: if either is blank both are dropped, and saveToken then writes a null uid.
     */
    fun applyToken(
        accessToken: String?,
        expireIn: Long?,
        refreshToken: String?,
        uid: String?
    ): Boolean {
        XSDKLog.i(LOG_TAG, "onGetToken: has uid:${uid != null}")
        // 当前accessToken，为空或<=0则不存就用旧的
        if (!accessToken.isNullOrBlank() && expireIn != null && expireIn > 0) {
            XSDKLog.i(LOG_TAG, "accessToken合法性检查通过")
            val nowTime = SystemClock.elapsedRealtime()
            // expireIn is in seconds and only three quarters of it are used. For example, expireIn
            // 7200 gives 1000 * 7200 * 0.75 = 5,400,000 ms, so the token is treated as expired
            // after 90 minutes, before the server's limit.
            val expire = (1000 * expireIn * 0.75f).roundToLong()
            val expireTime = nowTime + expire
            val newToken = when {
                refreshToken.isNullOrBlank() || uid.isNullOrBlank() -> {
                    XSDKLog.i(LOG_TAG, "refreshToken合法性检查不通过")
                    AuthToken(expireTime, accessToken, null, null)
                }
                else -> {
                    XSDKLog.i(LOG_TAG, "refreshToken合法性检查通过")
                    // Hands the uid to the XmLogHelper config, as the uid callback below also
                    // does.
                    XmLogHelper.InstanceHolder.instance.config?.uid = uid
                    AuthToken(expireTime, accessToken, refreshToken, uid)
                }
            }
            saveToken(newToken)
            // MMKV's async() flushes its data to file in the background instead of blocking here.
            mmkv.async()
            return true
        } else {
            XSDKLog.i(LOG_TAG, "accessToken合法性检查不通过")
            return false
        }
    }

    /**
     * These values live in MMKV under the given keys through StringKVCache, so they survive
     * restarts.
     */
    var appKey by StringKVCache(mmkv, "xm_app_key", null)
    var appSecret by StringKVCache(mmkv, "xm_app_secret", null)
    var packId by StringKVCache(mmkv, "xm_pack_id", null)
    var redirectUri by StringKVCache(mmkv, "xm_redirect_uri", null)
    var deviceId by StringKVCache(mmkv, "xm_device_id", null)

    /**
     * In-memory token; only its three strings are persisted, and expireTime is not.
     */
    var token: AuthToken? = null
    val accountApi: QrLoginApi

    /**
     * Keeps the in-memory token and its persisted copies in step. The refresh token is written
     * before uid, so its callback runs ahead of the uid callback.
     */
    fun saveToken(token: AuthToken?) {
        this.token = token
        accessToken = token?.accessToken
        refreshToken = token?.refreshToken
        uid = token?.uid
    }

    private var accessToken by StringKVCache(mmkv, "xm_access_token", null)
    private var refreshToken by StringKVCache(mmkv, "xm_refresh_token", null) { _, _ ->
        tokenEvents.tryEmit(Unit)
    }
    /**
     * A null or blank uid emits a logout event, any other uid a login event with no payload, so
     * saving a token without uid reads as a logout.
     */
    private var uid by StringKVCache(mmkv, "xm_uid", null) { _, uid ->
        if (!uid.isNullOrBlank()) XmLogHelper.InstanceHolder.instance.config?.uid = uid
        if (uid.isNullOrBlank()) {
            logoutEvents.tryEmit(Unit)
        } else {
            loginEvents.tryEmit(null)
        }
    }

    /**
     * Must stay below the delegated token properties: Kotlin runs initializers in source order,
     * and saveToken here writes through those delegates. OkHttp runs the interceptors in the order
     * added, so the app key check precedes parameter and OAuth signing. Retrofit tries the
     * converter factories in order, bitmap before JSON.
     */
    init {
        // The restored token gets expireTime 0, so validAccessToken refreshes it on first use.
        saveToken(AuthToken(0, accessToken, refreshToken, uid))
        // 构建 Retrofit，用于认证鉴权
        accountApi = okHttpClientBuilder
            .addInterceptor(SafetyInterceptor())
            .addInterceptor(CheckInitInterceptor(HasAppKeyCheck(this)::invoke))
            .addInterceptor(SignedParamsInterceptor(context, ProviderValueGetter(this), ProviderNameGetter(this)))
            .addInterceptor(OAuthSignInterceptor(AppSecretSupplier(this)))
            .build()
            .let { client ->
                Retrofit.Builder()
                    .baseUrl(ProductType.PRODUCT.url + "oauth2/")
                    .client(client)
                    .addConverterFactory(BitmapConverterFactory())
                    .addConverterFactory(XJson.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
                    .build()
                    .create(QrLoginApi::class.java)
            }
    }

    /** 换取访问令牌 */
    fun exchangeCodeForToken(
        client: ApiClient,
        response: Response<*>,
        redirectUri: String?
    ): Pair<Boolean, Any?> {
        // Expects a redirect response whose Location header carries the authorization code; a
        // missing header gives -2.
        val location = response.raw().headers["Location"] ?: return (false to errorBundle(-2, "get code error: have no location"))
        val uri = Uri.parse(location)
        try {
            // Only the authority is logged, so the code in the query never reaches the log.
            XSDKLog.i(LOG_TAG, "302:${uri.authority}")
        } catch (e: Exception) {
            // 日志失败不影响流程
        }

        val code = uri.getQueryParameter("code")
        if (code.isNullOrBlank() || redirectUri.isNullOrBlank()) {
            return false to errorBundle(-2, "code or redirectUri is null or blank")
        }

        // Copied to a local so the null check smart-casts, which a delegated property does not
        // allow.
        val appSecret = appSecret
        if (appSecret == null) {
            return false to errorBundle(-3, "appSecret is null or blank")
        }
        // Blocking call that trades the code for a token with the OAuth 2 authorization_code
        // grant. A failed HTTP call leaves the body null.
        val loginResponse: LoginResponse? = accountApi.exchangeCode(
            code,
            appSecret,
            redirectUri,
            "authorization_code"
        ).execute().body()

        // applyToken rejects the null fields of a missing body, so any failed exchange ends as -2
        // "token set failed".
        val success = applyToken(
            accessToken = loginResponse?.accessToken,
            expireIn = loginResponse?.expireIn,
            refreshToken = loginResponse?.refreshToken,
            uid = loginResponse?.uid,
        )
        return if (success) true to successBundle(null) else false to errorBundle(-2, "token set failed")
    }

    /** 绑定第三方账户 */
    fun bindThirdAccount(
        apiClient: ApiClient,
        libThirdId: String?,
        reqBodyStr: String?,
    ): Pair<Boolean, Bundle> {
        // Unlike loginByThird this requires an existing session, giving -3 when none is stored. It
        // leaves the stored token untouched and returns only the bind result.
        XSDKLog.i(LOG_TAG, "bindThirdAccount")
        if (!isLoggedIn()) {
            XSDKLog.e(LOG_TAG, "has not logged in")
            return false to errorBundle(-3, "未登录账户，请登录后重试")
        }
        if (libThirdId.isNullOrBlank() || reqBodyStr.isNullOrBlank()) {
            XSDKLog.e(LOG_TAG, "third id or body is illegal")
            return false to errorBundle(-1, "参数不为空")
        }
        val requestBody = reqBodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val response = apiClient.thirdLoginApi.bindThirdLogin(libThirdId, requestBody).execute()
        val thirdLoginBindResponse = response.body()
        // Same checks as loginByThird: status 200, a body and both uids non-blank. A non-200
        // status or missing body is mapped by toErrorPair.
        return if (response.raw().code == 200 && thirdLoginBindResponse != null) {
            val thirdUid = thirdLoginBindResponse.thirdLoginBind?.thirdUid
            val ximaUid = thirdLoginBindResponse.thirdLoginBind?.ximaUid
            if (!thirdUid.isNullOrBlank() && !ximaUid.isNullOrBlank()) {
                XSDKLog.i(LOG_TAG, "bind third account success")
                val bundle = bundleOf("thirdUid" to thirdUid, "ximaUid" to ximaUid)
                true to successBundle(bundle)
            } else {
                XSDKLog.e(LOG_TAG, "third uid or xima uid is illegal")
                false to errorBundle(-2, "绑定失败")
            }
        } else {
            response.toErrorPair()
        }
    }
}
