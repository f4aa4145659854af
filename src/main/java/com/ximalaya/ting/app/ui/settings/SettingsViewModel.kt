/*
 * Backs the settings screen with observable state: a server-side user switch that is read and
 * updated through repository flows, and the local cache size, cache-presence flag and clear
 * result, which are computed on the IO dispatcher. Every result is delivered with postValue, so
 * callers on any thread can publish values for main-thread observers.
 */
package com.ximalaya.ting.app.ui.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.base.event.SingleLiveEvent
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.AppCacheDataManager
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: SettingsRepository
) : BaseViewModel() {

    /**
     * 登录状态
     */
    val isLogin = GlobalUserProfileLiveData.isLogin()
    val cacheDataSize: MutableLiveData<String> = MutableLiveData()

    val isExistCache: MutableLiveData<Boolean> = MutableLiveData()

    val cacheClearResult: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val userSwitch: MutableLiveData<Boolean?> = MutableLiveData()

    val updateUserSwitchResult: MutableLiveData<Boolean?> = MutableLiveData()

    fun fetchUserSwitch() {
        viewModelScope.launch {
            // catch sits before collect, so a failing flow ends quietly: an ApiException shows its
            // errMsg in a toast, any other error is dropped, and userSwitch keeps its previous
            // value.
            repository.getUserSwitch().catch {
                // 捕获异常
                if (it is ApiException) {
                    ToastUtil.showToast(it.errMsg)
                }
            }.collect {
                userSwitch.postValue(it)
            }
        }
    }

    fun updateUserSwitch(switch: Boolean) {
        viewModelScope.launch {
            repository.updateUserSwitch(switch).catch {
                // 捕获异常
                if (it is ApiException) {
                    ToastUtil.showToast(it.errMsg)
                }
            }.collect {
                // Holds the repository's answer to the update; userSwitch itself is not changed
                // here.
                updateUserSwitchResult.postValue(it)
            }
        }
    }

    fun getAppCacheDataSize(context: Context){
        // Runs in a standalone scope rather than viewModelScope, so clearing the ViewModel does
        // not cancel the work.
        CoroutineScope(Dispatchers.IO).launch {
            val dataSize= AppCacheDataManager.getTotalCacheSizeWithFormat(context)
            cacheDataSize.postValue(dataSize)
            // The presence flag is posted after the size, so observers can briefly see a new size
            // with the old flag.
            isExistCache(context)
        }
    }

    /**
     * 清除应用内数据
     */
    fun clearAppCacheData(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            AppCacheDataManager.clearAllCache(context)
            // Re-read after clearing rather than assumed zero, so any cache left behind is still
            // reported.
            val cacheSize = AppCacheDataManager.getTotalCacheSizeWithFormat(context)
            cacheDataSize.postValue(cacheSize)
            isExistCache(context)
            // Posted last, after the refreshed size and flag.
            cacheClearResult.postValue(true)
        }
    }

    /**
     * 是否存在本地缓存
     * */
    private fun isExistCache(context: Context) {
        val isExistCache = AppCacheDataManager.isExistCache(context)
        this.isExistCache.postValue(isExistCache)
    }
}
