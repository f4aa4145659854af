/*
 * Holds the login level, a LoginInfo read by AutoPlayManager, and notifies registered listeners
 * when it changes. After init registers with CarSDKStatusManager, each onAvailable fetches the
 * level from the car SDK on a background coroutine. A fetched value is kept in memory and
 * persisted to MMKV. If the request fails, the last persisted value is used instead. Listener
 * callbacks run on Dispatchers.Default.
 */
package com.ximalaya.ting.common.manager

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.LoginInfo
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.helper.FlowResultReceiver
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 *
 *  车载强制登录配置管理，根据车载登录配置管理合法性
 *       leve：1可忽略的leve
 */
object LoginConfigManager : ICarSDKStatusListener {

    private const val TAG = "LoginConfigManager"
    private const val KEY_LOGIN_CONFIG = "login_config"
    /**
     * Copy-on-write so a listener can unregister itself inside onLoginLevelResult, as
     * AutoPlayManager does, while setMLoginLevel is iterating.
     */
    private val mStatusListeners = CopyOnWriteArrayList<ILoginLevelResultListener>()
    /**
     * Stays null until the first fetch or fallback completes; callers of getLoginLevel treat null
     * as not known yet.
     */
    private var mLoginLevel: LoginInfo? = null

    fun init() {
        CarSDKStatusManager.registerStatusListener(this)
    }

    fun getLoginLevel(): LoginInfo? {
        return mLoginLevel
    }

    /**
     * True only when guideText is non-null and non-empty.
     */
    fun hasReward(): Boolean {
        return (mLoginLevel?.guideText?.length ?: 0) > 0
    }

    override fun onAvailable() {
        CoroutineScope(Dispatchers.Default).launch {
            fetchLoginLevel()
        }
    }

    private fun getLoginConfig(): LoginInfo? {
        val loginConfigString: String? = MMKVUtils.getString(KEY_LOGIN_CONFIG)
        return loginConfigString?.fromJson<LoginInfo>(object : TypeToken<LoginInfo>() {}.type)
    }

    private fun savaLoginConfig(loginConfigResult: LoginInfo) {
        MMKVUtils.save(KEY_LOGIN_CONFIG, loginConfigResult.toJson())
    }

    /**
     * The update runs in a new coroutine, so mLoginLevel still holds the old value when this
     * returns; null input is ignored and an equal value fires no callbacks.
     */
    private fun setMLoginLevel(loginInfo: LoginInfo?) {
        CoroutineScope(Dispatchers.Default).launch {
            loginInfo?.let {
                if (mLoginLevel != loginInfo) {
                    mLoginLevel = loginInfo
                    mStatusListeners.forEach {
                        listener -> listener.onLoginLevelResult()
                    }
                }
            }
        }
    }

    /**
     * 请求登录信息
     */
    private suspend fun fetchLoginLevel() {
        // If the request throws, catch applies the persisted config and emits nothing, so
        // firstOrNull yields null and the save below is skipped.
        val loginConfigResult = fetchNewLoginLevel()
            .catch {
                // 获取异常，使用本地的
                val localConfig: LoginInfo? = getLoginConfig()
                setMLoginLevel(localConfig)
            }
            .firstOrNull()?.apply {
                // The Bundle needs this class loader to unmarshal the LoginInfo parcelable stored
                // under xm_data.
                second?.classLoader = this@LoginConfigManager.javaClass.classLoader
            }?.second?.getParcelable<LoginInfo>("xm_data")

        loginConfigResult?.let {
            setMLoginLevel(it)
            savaLoginConfig(it.copy(0))
        }
    }

    /**
     * 请求登录配置
     */
    private fun fetchNewLoginLevel(): Flow<Pair<Int?, Bundle?>> {
        val receiver = FlowResultReceiver()
        try {
            // A null mediaAdvanceApi is turned into an exception so it follows the same path as a
            // failed call.
            CarSDK.instance.mediaAdvanceApi?.setAutoPlay(AppUtil.getPriorLoginResult(), receiver) ?: throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            // Closing the channel with the cause makes the returned flow fail, and the catch in
            // fetchLoginLevel turns that failure into the local fallback.
            receiver.channel.close(e)
        }
        @Suppress("UNCHECKED_CAST")
        return receiver as Flow<Pair<Int?, Bundle?>>
    }

    /**
     * Ignores null and already-registered listeners, so each listener is notified once per change.
     */
    fun registerStatusListener(listener: ILoginLevelResultListener?) {
        listener?.let {
            if (!mStatusListeners.contains(listener)) {
                mStatusListeners.add(listener)
            }
        }
    }

    /**
     * Removes whichever listener was registered first, whatever its identity; does nothing on an
     * empty list.
     */
    fun unRegisterStatusListener() {
        mStatusListeners.removeFirstOrNull()
    }

    fun unRegisterStatusListener(listener: ILoginLevelResultListener?) {
        listener?.let {
            mStatusListeners.remove(listener)
        }
    }
}
