/*
 * Performs a guest login: it requests a token with the client_credentials grant, hands the
 * returned fields to AccountManager.applyToken, and pairs that call's verdict with a success or
 * error bundle.
 */
package app.playback

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.LoginResponse
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

internal class GuestLoginAction(private val manager: AccountManager) : () -> Pair<Boolean, Bundle> {
    override fun invoke(): Pair<Boolean, Bundle> {
        XSDKLog.i("AccountManagerLog", "execute guest login")
        // The call runs synchronously on the calling thread. A null body leaves every field null,
        // and the outcome then rests entirely on what applyToken does with nulls.
        val response = manager.accountApi
            .requestToken("client_credentials").execute().body()
        val token = response?.accessToken
        val refreshToken = response?.refreshToken

        return if (manager.applyToken(
                token, response?.expireIn, refreshToken, response?.uid
            )
        ) {
            XSDKLog.i("AccountManagerLog", "guestLogin success")
            Pair(true, successBundle(null))
        } else {
            XSDKLog.i("AccountManagerLog", "guestLogin failed")
            Pair(false, errorBundle(-2, "登录失败"))
        }
    }
}
