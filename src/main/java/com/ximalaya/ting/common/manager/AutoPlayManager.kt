/*
 * Starts playback at most once per enabled period, as soon as the user's login state is known and,
 * for users who are not logged in, the login level is known too. autoPlay reads the global profile
 * and hands off in one of two ways. An unknown login state defers to onChanged. An unknown login
 * level defers to onLoginLevelResult through LoginConfigManager. Both paths end in
 * checkForceLoginPlay or autoPlayMedia. The auto-play config is loaded from MMKV on first access
 * and replaced through setAutoPlayConfig.
 */
package com.ximalaya.ting.common.manager

import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.config.AutoPlayConfigModel
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.sdk.service.PlayerService

object AutoPlayManager : Observer<UserProfile>, ILoginLevelResultListener {
    private const val TAG = "AutoPlayManager"
    private const val AUTO_PLAY_CONFIG = "auto_play_config"
    /**
     * Never null after init: it holds the stored config or _mDefaultConfig, and setAutoPlayConfig
     * only assigns non-null values.
     */
    private var mAutoPlayConfig: AutoPlayConfigModel? = null
    private val _mDefaultConfig = AutoPlayConfigModel()
    /**
     * One-shot gate: autoPlayMedia clears it after its first attempt with autoPlay configured, so
     * later triggers do nothing until setAutoPlayEnable(true).
     */
    private var isAutoPlayEnable = true

    /**
     * Restores the config saved by setAutoPlayConfig; a missing key or a null parse result falls
     * back to the default model.
     */
    init {
        MMKVUtils.getString(AUTO_PLAY_CONFIG)?.fromJson<AutoPlayConfigModel>(object : TypeToken<AutoPlayConfigModel>() {}.type)?.let {
            mAutoPlayConfig  = it
        } ?:run {
            mAutoPlayConfig = _mDefaultConfig
        }
    }

    /**
     * Three-way branch on a nullable Boolean: true plays directly, false goes through the
     * login-level check, and null means the profile is not loaded yet, so it waits for the first
     * profile value in onChanged.
     */
    fun autoPlay() {
        val observeVal = GlobalUserProfileLiveData.value?.isLogin
        XMLog.i(TAG, "autoPlay, isLogin $observeVal")
        if (observeVal == true) {
            autoPlayMedia()
        } else if (observeVal == false) {
            checkForceLoginPlay()
        } else if (observeVal == null) {
            // observeForever needs no lifecycle owner, so onChanged must remove this observer
            // itself.
            GlobalUserProfileLiveData.observeForever(this)
        }
    }

    override fun onLoginLevelResult() {
        checkForceLoginPlay()
    }

    override fun onChanged(value: UserProfile) {
        XMLog.i(TAG, "onChanged, autoPlay isLogin ${value.isLogin}")
        // Removed before acting so only the first delivered profile triggers anything; an isLogin
        // of null takes the same path as logged out.
        GlobalUserProfileLiveData.removeObserver(this)
        if (value.isLogin == true) {
            autoPlayMedia()
        } else {
            checkForceLoginPlay()
        }
    }

    /**
     * When the level has not been fetched yet, registers for LoginConfigManager's callback, which
     * re-enters here through onLoginLevelResult; once a level exists the listener is dropped and
     * playback is tried unless the level equals 1.
     */
    private fun checkForceLoginPlay() {
        val loginLevel = LoginConfigManager.getLoginLevel()
        XMLog.i(TAG, "checkForceLoginPlay, forceLogin loginLevel ${loginLevel?.loginLevel}")
        if (loginLevel == null) {
            LoginConfigManager.registerStatusListener(this)
            // The level may have arrived before the listener was registered; check it again.
            if (LoginConfigManager.getLoginLevel() != null) {
                checkForceLoginPlay()
            }
        } else {
            LoginConfigManager.unRegisterStatusListener(this)
            if (loginLevel.loginLevel != 1) {//除开不强登录的情况，其余登录的都尝试自动播放
                autoPlayMedia()
            }
        }
    }

    /**
     * Synchronized because callers can run on different threads: onChanged arrives through
     * LiveData, while LoginConfigManager notifies listeners from a Dispatchers.Default coroutine.
     */
    @Synchronized
    private fun autoPlayMedia() {
        XMLog.i(TAG, "auto-play, mAutoPlayConfig is null? >> $mAutoPlayConfig")
        if (isAutoPlayEnable && mAutoPlayConfig?.autoPlay == true) {
            if (!PlayerService.instance.isPlaying()) {
                PlayerService.instance.play()
            } else {
                XMLog.i(TAG, "auto-play, isPlaying true")
            }
            // Cleared even when something is already playing, so a second trigger cannot start
            // playback again.
            isAutoPlayEnable = false
        } else{
            XMLog.i(TAG, "not open auto-play, isAutoPlayEnable = $isAutoPlayEnable , mAutoPlayConfig = ${mAutoPlayConfig?.autoPlay}")
        }
    }

    /**
     * Accepts the remote config only when the current app key is listed in specialAppKeyList;
     * otherwise the in-memory and persisted config both revert to the default, so the next init
     * loads the default as well.
     */
    fun setAutoPlayConfig(autoPlayConfig: AutoPlayConfigModel) {
        if (autoPlayConfig.specialAppKeyList?.contains(AppUtil.getAppKey()) == true) {
            mAutoPlayConfig = autoPlayConfig
            MMKVUtils.put(AUTO_PLAY_CONFIG, autoPlayConfig.toJson())
        } else {
            mAutoPlayConfig = _mDefaultConfig
            MMKVUtils.remove(AUTO_PLAY_CONFIG)
            XMLog.i(TAG,"setAutoPlayConfig: app key is not special .do not config.")
        }
    }

    /**
     * Falls back to true when albumAutoPlay is null.
     */
    fun isAlbumAutoPlay(): Boolean {
        return mAutoPlayConfig?.albumAutoPlay ?: true
    }

    fun isAutoPlayEnable(): Boolean {
        return isAutoPlayEnable
    }

    fun setAutoPlayEnable(isAutoPlayEnable: Boolean) {
        this.isAutoPlayEnable = isAutoPlayEnable
    }
}
