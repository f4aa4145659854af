/*
 * Refreshes the OAuth access token synchronously, using the given refresh token and uid or else
 * those of the stored token. A good response is stored through applyToken. Error 212 clears the
 * token on the work handler, runs a guest login under the refresh lock and signals tokenEvents.
 * With no refresh token, it tries a guest login at most once per 30 seconds when that is allowed,
 * and otherwise returns -1.
 */
package app.playback

import android.os.Bundle
import android.os.SystemClock
import com.ximalaya.ting.android.car.sdk.request.bean.LoginResponse
import com.ximalaya.ting.android.car.sdk.request.bean.OAuthErrorResponse
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import kotlinx.serialization.builtins.nullable

internal class RefreshTokenTask(
    private val manager: AccountManager,
    private val token: String?,
    private val clientSecret: String?,
    private val allowGuestLogin: Boolean
) : () -> Pair<Boolean, Bundle> {
    override fun invoke(): Pair<Boolean, Bundle> {
        XSDKLog.i("AccountManagerLog", "execute refresh token")
        val result: Pair<Boolean, Bundle>
        val appSecret2 = manager.appSecret
        val redirectUri = manager.redirectUri
        // An explicit token argument wins over the stored refresh token, and clientSecret likewise
        // wins over the stored uid.
        val refreshToken = token?:manager.token?.refreshToken
        val uid = clientSecret?:manager.token?.uid
        if (!appSecret2.isNullOrBlank() && !redirectUri.isNullOrBlank()) {
            if(!refreshToken.isNullOrBlank()){
                val response =
                    manager.accountApi.refreshAccessToken(
                        appSecret2,
                        refreshToken,
                        redirectUri,
                        "refresh_token"
                    )
                        .execute()
                // This is checked after the network call. With no explicit token and no stored
                // token left, a logout happened in the meantime, so the response is dropped and -3
                // is returned.
                if(token==null&&manager.token==null){
                    XSDKLog.i("AccountManagerLog","has logout, cancel refresh")
                    result = Pair(
                        false,
                        errorBundle(
                            -3, "刷新token过程中，登录退出")
                    )
                } else {
                    // A non-200 response is parsed as an OAuth error only to detect code 212. Any
                    // other error, or a parse failure, falls through to the body handling below,
                    // where body() is null and applyToken decides the outcome.
                    if (response.raw().code != 200) {
                        try {
                            // A missing error body throws here and is caught below, just like a
                            // decode error.
                            val string = response.errorBody()?.string()?:throw NullPointerException()
                            XSDKLog.i("AccountManagerLog", "refresh token error: $string")
                            val oAuthError = XJson.json.decodeFromString(
                                OAuthErrorResponse.serializer().nullable,
                                string
                            )
                            // 212: the refresh token itself has expired, fall back to a logout and guest login
                            if (oAuthError != null && oAuthError.errorNo == 212) {
                                XSDKLog.i("AccountManagerLog", "refresh token expired, logout")
                                // The token is cleared on the work handler rather than inline,
                                // while the guest login runs synchronously under the refresh lock.
                                // Its result is not used, and -2 is returned.
                                val logoutDispatcher = Runnable { manager.saveToken(null) }
                                manager.workHandler.post(logoutDispatcher)
                                manager.withRefreshLock<Pair<Boolean, Bundle>>(true, GuestLoginAction(manager))
                                manager.tokenEvents.tryEmit(Unit)
                                return Pair(
                                    false,
                                    errorBundle(
                                        -2,
                                        "登录信息失效"
                                    )
                                )
                            }
                        } catch(e:Exception) {
                            e.printStackTrace()
                        }
                    }
                    val loginResponse: LoginResponse? = response.body()
                    val accessToken = loginResponse?.accessToken
                    val refreshToken2 = loginResponse?.refreshToken
                    result = if(manager.applyToken(accessToken,loginResponse?.expireIn,refreshToken2,uid)){
                        XSDKLog.i("AccountManagerLog","refresh token success")
                        Pair(true,successBundle(null))
                    } else {
                        XSDKLog.i("AccountManagerLog","refresh token failed")
                        Pair(
                            false,
                            errorBundle(
                                -2,
                                "登录失败"
                            )
                        )
                    }
                }
            } else {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if(allowGuestLogin){
                   // Throttles guest logins by elapsedRealtime. lastRefreshTime is set before the
                   // attempt, so a failed login also starts the wait. Example: with a last attempt
                   // at 100000 and now at 120000, the gap is 20000, which is not above 30000, so
                   // -1 is returned.
                   if(elapsedRealtime - manager.lastRefreshTime > 30000L) {
                       manager.lastRefreshTime = elapsedRealtime
                       XSDKLog.i("AccountManagerLog","refresh token is not valid, execute guest login")
                       val guestLoginDispatcher = GuestLoginAction(
                           manager
                       )
                       // A null result from withRefreshLock becomes a -2 login failure.
                       return manager.withRefreshLock<Pair<Boolean, Bundle>>(true, guestLoginDispatcher) ?: Pair(false, errorBundle(-2, "登录失败"))
                   }
                }
                result = Pair(
                    false,
                    errorBundle(
                        -1,
                        "参数不为空"
                    )
                )
            }
        } else {
            // A blank app secret or redirect URI fails with -1 before any request is made.
            result = Pair(
                false,
                errorBundle(
                   -1,
                    "参数不为空"
                )
            )
        }
        return result
    }
}
