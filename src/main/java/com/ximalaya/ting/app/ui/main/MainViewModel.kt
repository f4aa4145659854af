/*
 * Supplies the home screen with its category tabs and search hot words as LiveData. Each LiveData
 * is created lazily, and creating it starts its load, so the first read of categoryTabs or
 * searchHotWords triggers the request. Both loads run in viewModelScope on the IO dispatcher and
 * poll until the SDK is ready. They then collect a flow and publish results with postValue.
 * refreshPageContent reruns both loads against the same LiveData instances.
 */
package com.ximalaya.ting.app.ui.main

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.app.ui.main.model.HomeTab
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.service.IPlayerService
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 首页数据交互
 */
@HiltViewModel
class MainViewModel @Inject constructor() : BaseViewModel() {
    companion object {
        private const val TAG = "MainViewModel"
    }

    @Inject
    lateinit var repository: MainRepository

    @Inject
    lateinit var playerService: IPlayerService

    /** 搜索热词 */
    private val mSearchHotWordsLiveData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The load starts inside the initializer, and its coroutine posts back through this same
        // lazy property, which blocks on the SYNCHRONIZED lock until initialization has finished.
        MutableLiveData<List<String>>().apply {
            loadSearchHotWords()
        }
    }

    /** 分类Tabs数据 */
    private val mCategoryTabLiveData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableLiveData<List<HomeTab>>().apply {
            loadCategoryTab()
        }
    }

    /* 搜索推荐 热词
     */
    var mSearchHotWord: String? = null

    private fun loadCategoryTab() {
        viewModelScope.launch(Dispatchers.IO) {
            // Polls every 100 ms until the SDK has a context, with no timeout.
            while (CarSDK.getInstance().context == null) {
                delay(100)
            }

            // screen_type is "1" in landscape and "2" otherwise.
            val params = mutableMapOf<String, String>().apply {
                if (ScreenUtil.isLandscape()) {
                    put("screen_type", "1")
                } else {
                    put("screen_type", "2")
                }
            }

            // Each call builds one list: every emission is appended to it and the same instance is
            // posted again.
            val tabList = mutableListOf<HomeTab>()

            repository.getHomeTabList(params)
                .catch {
                    XMLog.e(TAG, "${it.message}, stack: ${it.cause?.message}")
                    // Any error other than resultCode:-4 posts a fallback of two tabs, mine then
                    // recommend. On -4 it waits for the SDK to become available and then starts a
                    // fresh load.
                    if (it.message?.trim() != "resultCode:-4") {
                        tabList.add(HomeTab.createMineTab())
                        tabList.add(HomeTab.createRecommendTab())
                        mCategoryTabLiveData.postValue(tabList)
                    } else {
                        while (!CarSDKStatusManager.isCarSDKAvailable()) {
                            delay(500)
                        }
                        loadCategoryTab()
                    }
                }
                .collect { tabs ->
                    XMLog.d(TAG, "getCategoryTab $tabs")
                    tabList.addAll(tabs)
                    mCategoryTabLiveData.postValue(tabList)
                }
        }
    }

    /* 搜索Tab热词
     */
    private fun loadSearchHotWords() {
        // When this returns early, the hot-word LiveData never receives a value.
        if (GlobalVariable.lowPerformance) {
            // 低端车机不需要获取热词
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val itemNum = 20
            val params = Bundle().apply {
                putString("top", "$itemNum")
            }

            // Unlike the tab load, this waits for SDK availability rather than a context, polling
            // every 500 ms.
            while (!CarSDKStatusManager.isCarSDKAvailable()) {
                delay(500)
            }

            MediaService.fetchHotWordList("com.ximalaya.ting.android.car.action.GET_HOT_WORDS", params)
                .catch {
                    XMLog.e(TAG, "onError: $it")
                }
                .collect { result ->
                    result?.apply {
                        // 读取数据前设置 classLoader
                        result.classLoader = this@launch::class.java.classLoader

                        // Only error code 0 with a non-empty xm_data list is posted. Other results
                        // are only logged, so observers keep the last value.
                        val errCode = getInt("xm_err_code")
                        if (errCode == 0) {
                            val hotWords = getStringArrayList("xm_data")
                            if (!hotWords.isNullOrEmpty()) {
                                mSearchHotWordsLiveData.postValue(hotWords)
                            } else {
                                XMLog.d(TAG, "onResult: hot words list is empty!")
                            }
                        } else {
                            XMLog.d(TAG, "onResult: hot words request failed!")
                        }
                    }
                }
        }
    }

    val categoryTabs: LiveData<List<HomeTab>>
        get() = mCategoryTabLiveData

    val searchHotWords: LiveData<List<String>>
        get() = mSearchHotWordsLiveData

    /**
     * Both loads post into the existing LiveData, so current observers receive the refreshed data.
     */
    fun refreshPageContent() {
        loadSearchHotWords()
        loadCategoryTab()
    }
}
