/*
 * Holds the app-wide UserProfile, which is a login flag plus a User, and keeps it in step with the
 * car SDK. Each operation launches a coroutine on a shared IO scope, waits for the SDK to become
 * available, then calls the media advance API with a UIResultReceiver callback. Results are
 * published with postValue, which is safe from any thread. init registers for SDK status so that
 * onAvailable triggers a refresh, and release undoes that and cancels the scope. A successful
 * token login chains into refreshUserProfile.
 */
package com.ximalaya.ting.common.global

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.UIResultReceiver

object GlobalUserProfileLiveData : MutableLiveData<UserProfile>(), ICarSDKStatusListener {

    private const val TAG = "GlobalUserProfile"
    /**
     * This single scope is shared by every operation, and once release cancels it, later launches
     * never run their bodies.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * With a 5000 ms limit and the 500 ms interval below, the SDK is polled about ten times before
     * giving up.
     */
    private const val SDK_STATUS_CHECK_TIMEOUT = 5 * 1000L

    private const val SDK_STATUS_CHECK_INTERVAL = 500L

    private suspend fun checkCarSDKAvailable() {
        // The first check runs before any delay, so an SDK that is already available returns at
        // once. On timeout this throws TimeoutCancellationException, which each caller catches and
        // logs.
        withTimeout(SDK_STATUS_CHECK_TIMEOUT) {
            while (!CarSDKStatusManager.isCarSDKAvailable()) {
                delay(SDK_STATUS_CHECK_INTERVAL)
            }
        }
    }

    private fun dLog(message: String) {
        XMLog.d("GlobalUserProfile", message)
    }

    /**
     * 判断用户信息是否发生变化
     */
    fun checkUserInfoChanged(oldUser: User?, newUser: User?): Boolean {
        XMLog.d(TAG, "checkUserInfoChanged: ")
        // Stays false when either user is null, so callers must handle a missing stored user
        // themselves, as refreshUserProfile does.
        var changed = false
        if (oldUser != null && newUser != null) {
            // For example, if only isChildVip flips from false to true, this is true and the whole
            // check reports a change.
            val vipStateChanged = (newUser.isVip != oldUser.isVip || newUser.isChildVip != oldUser.isChildVip || newUser.isMasterClassVip != oldUser.isMasterClassVip)
            val vipExpireTimeChanged = (newUser.vipExpireTime != oldUser.vipExpireTime || newUser.childVipExpireTime != oldUser.childVipExpireTime || newUser.masterClassVipExpireTime != oldUser.masterClassVipExpireTime)
            val nickNameChanged = newUser.nickName != oldUser.nickName;
            val avatarUrlChanged = newUser.avatarUrl != oldUser.avatarUrl
            changed = vipStateChanged || vipExpireTimeChanged || nickNameChanged || avatarUrlChanged
            XMLog.d(TAG, "checkUserInfoChanged -> userInfoChanged = $changed")
        }
        return changed
    }

    fun init() {
        CarSDKStatusManager.registerStatusListener(this)
    }

    fun isLogin(): Boolean {
        // Reports false until a profile has been posted.
        return value?.isLogin ?: false
    }

    /**
     * 使用授权令牌登录
     */
    fun loginByToken(refreshToken: String, uid: String) {
        dLog("loginByToken: [uid=${uid},refreshToken=***]")
        // The timeout covers only the wait for the SDK, not the auth callback that arrives later.
        mCoroutineScope.launch {
            try {
                checkCarSDKAvailable()
                val mediaAdvanceApi = CarSDK.getInstance().getMediaAdvanceApi()
                // If the API is null, nothing is requested and nothing is logged.
                mediaAdvanceApi?.requestAuth(refreshToken, uid,
                    object : UIResultReceiver() {
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            if (resultCode == 0) {
                                dLog("loginByToken success")
                                // A successful login does not post a profile itself; the refresh
                                // fetches the User and posts it.
                                refreshUserProfile()
                            } else {
                                dLog("loginByToken failure")
                            }
                        }
                    })
            } catch (e: TimeoutCancellationException) {
                dLog("loginByToken ==> CarSDK unavailable")
            }
        }

    }

    /**
     * 登出
     */
    fun logout() {
        dLog("logout")
        mCoroutineScope.launch {
            try {
                checkCarSDKAvailable()
                val mediaAdvanceApi = CarSDK.getInstance().getMediaAdvanceApi()
                mediaAdvanceApi?.prefetch(object : UIResultReceiver() {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        if (resultCode == 0) {
                            resultData?.classLoader = javaClass.classLoader
                            // Publishes a logged-out profile with no user.
                            postValue(UserProfile(false, null))
                            dLog("logout success")
                        } else {
                            dLog("logout failure")
                        }
                    }
                })
            } catch (e: TimeoutCancellationException) {
                dLog("logout ==> CarSDK unavailable")
            }
        }
    }

    /**
     * This is called by CarSDKStatusManager once init has registered this object.
     */
    override fun onAvailable() {
        refreshUserProfile()
    }

    /**
     * 刷新当前用户信息中的登录状态
     */
    fun refreshLoginStatus(isLogin: Boolean) {
        // Changes the stored profile in place, so observers are not notified. It does nothing when
        // no profile exists.
        value?.let { it.isLogin = isLogin }
    }

    /**
     * 刷新用户信息
     */
    fun refreshUserProfile() {
        mCoroutineScope.launch {
            try {
                checkCarSDKAvailable()
                val mediaAdvanceApi = CarSDK.getInstance().getMediaAdvanceApi()
                if (mediaAdvanceApi != null && mediaAdvanceApi.isLogin()) {
                    CarSDK.getInstance().getMediaAdvanceApi()?.refreshSession(object : UIResultReceiver() {
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            if (resultCode == 0) {
                                // Sets the class loader so that getParcelable can rebuild the User
                                // class from the bundle.
                                resultData?.classLoader = javaClass.classLoader
                                val user = resultData?.getParcelable<User>("xm_data")
                                // Posts when nothing is stored, the stored user is null, or a
                                // field differs. For example, the same nickname with a new
                                // avatarUrl still posts. Because value may lag a pending
                                // postValue, a duplicate post is possible.
                                if (value == null || value?.user == null || checkUserInfoChanged(
                                        value?.user,
                                        user
                                    )
                                ) {
                                    postValue(UserProfile(true, user))
                                }
                                dLog("refreshUserProfile==> success")
                            } else {
                                // On failure, a logged-in profile without a user is posted only if
                                // nothing is stored yet, so an existing profile is kept.
                                value ?: postValue(UserProfile(true, null))
                                dLog("refreshUserProfile==> failure")
                            }
                        }
                    })
                } else {
                    // An already logged-out profile returns early, which avoids posting the same
                    // state again. A null or logged-in profile falls through to post a logged-out
                    // one.
                    value?.let {
                        if (!it.isLogin) {
                            dLog("refreshUserProfile==> not login")
                            return@launch
                        }
                    }
                    postValue(UserProfile(false, null))
                    dLog("refreshUserProfile==> not login")
                }

            } catch (e: TimeoutCancellationException) {
                dLog("refreshUserProfile ==> CarSDK unavailable")
            } catch (e: Exception) {
                // Other errors are printed and swallowed, so the stored profile stays unchanged.
                e.printStackTrace()
            }
        }
    }

    fun release() {
        CarSDKStatusManager.unregisterStatusListener(this)
        // Unregister first so that onAvailable cannot start work on a scope that is being
        // cancelled.
        mCoroutineScope.cancel()
    }
}
