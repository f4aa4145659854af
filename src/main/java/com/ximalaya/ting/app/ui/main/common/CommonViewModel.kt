/*
 * Loads a home tab's content through CommonPageRepository on the IO dispatcher, parses each module
 * and posts the result to a LiveData that CommonFragment observes. After each successful load it
 * starts two guess-like requests, which refill two thread-safe lists in place. Callers keep those
 * list objects and see the new items later. A missing page id or a failed request posts an empty
 * NewHomePageTabResult instead of leaving the LiveData unchanged. The category loaders pass
 * repository flows straight back to callers without collecting them.
 */
package com.ximalaya.ting.app.ui.main.common

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.NewHomePageTabResult
import com.ximalaya.ting.app.ui.main.common.model.module.GuessLikeModule
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.app.ui.main.common.repository.CommonPageRepository
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

private const val TAG = "CommonViewModel"

@HiltViewModel
class CommonViewModel @Inject constructor() : BaseViewModel() {

    private val TAG = "CommonViewModel"

    @Inject lateinit var repository: CommonPageRepository

    /**
     * The page id starts as "0" and is overwritten with the tab id by CommonFragment; it is sent
     * as the tab_id request parameter.
     */
    var mTabPageId = ObservableField<String>("0")

    /*页面内容数据*/
    internal val mContentLiveData by lazy { MutableLiveData<NewHomePageTabResult>() }

    /*普通猜你喜欢*/
    internal val mGuessLikeList by lazy { CopyOnWriteArrayList<RecommendAlbumV2>() }

    /*童年猜你喜欢*/
    internal val mChildGuessLikeList by lazy { CopyOnWriteArrayList<RecommendAlbumV2>() }

    private fun loadContent() {
        // The empty-id check can only trigger after something sets the field to null or an empty
        // string, because it starts as "0".
        if (mTabPageId.get().isNullOrEmpty()) {
            XMLog.e(TAG, "tab id get failed.")
            run { mContentLiveData.postValue(NewHomePageTabResult()) }
            return
        }

        val params = mutableMapOf<String, String>()
        params["tab_id"] = "${mTabPageId.get() ?: -1}"
        // The screen orientation at request time is sent: 1 for landscape and 2 otherwise.
        params["screen_type"] = if (ScreenUtil.isLandscape()) "1" else "2"
        params["album_cover_type"] = GlobalVariable.albumCoverQuality.toString()
        // This JSON array lists the dynamic item types the client supports, each at version 1.
        params["support_dynamic_info"] =
            "[{\"item_type\": \"recommend_page_h_new\",\"version\": 1},{\"item_type\": \"recommend_page_h_old\",\"version\": 1},{\"item_type\": \"recent_listen\",\"version\": 1},{\"item_type\": \"one_click_listen\",\"version\": 1},{\"item_type\": \"operation_position\",\"version\": 1}]"

        // Results are posted with postValue because this coroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            repository.getPageContent(params)
                .catch {
                    XMLog.e(TAG, "request failed >> $it")
                    run { mContentLiveData.postValue(NewHomePageTabResult()) }
                }
                .collect {
                    XMLog.i(TAG, "loadPageContent: id = ${mTabPageId.get()}")
                    val moduleList = it.moduleList
                    // Each module's data is parsed before posting, so observers and the guess-like
                    // requests below can read getModuleData.
                    moduleList?.forEach { detail ->
                        detail.parseModuleData()
                    }
                    run { mContentLiveData.postValue(it) }

                    // Both prefetches run after the content is posted and use its module list to
                    // exclude albums already shown.
                    getGuessLikeLiveData(1, it.moduleList)
                    getGuessLikeLiveData(2, it.moduleList)
                }
        }
    }


    fun getContentLiveData(): LiveData<NewHomePageTabResult> {
        return mContentLiveData;
    }

    fun getGuessLikeLiveData(
        type: Int,
        moduleList: List<HomeTabDetail>?
    ): List<RecommendAlbumV2>? {
        // This returns the backing list at once, before the request it starts has finished; type 1
        // selects the normal list and every other value the child list.
        return if (type == 1) {
            requestNormalGuessLikeContentMore(moduleList)//请求会预加载更多
            mGuessLikeList
        } else {
            requestChildGuessLikeContentMore(moduleList)
            mChildGuessLikeList
        }
    }

    /*童年猜你喜欢更多*/
    private fun requestChildGuessLikeContentMore(moduleList: List<HomeTabDetail>?) {

        viewModelScope.launch(Dispatchers.IO) {
            val params = mutableMapOf<String, String>()
            // If several type-17 modules exist, the last one wins, because each pass overwrites
            // the same keys.
            moduleList?.forEach { it ->
                // module type 17: child guess-like module
                if (it.moduleType == 17) {
                    val builder = StringBuilder()
                    (it.getModuleData() as? GuessLikeModule)?.itemList?.let { itemList ->
                        itemList.forEach {
                            // The ids are joined with a trailing comma, so albums 11 and 12 give
                            // "11,12,".
                            builder.append(it.album?.id).append(",")
                        }
                    }
                    params["limit"] = "50"
                    params["exclude_album_ids"] = builder.toString()
                }
            }

            // When no type-17 module exists, params stays empty and no request is sent.
            if (params.isEmpty()) return@launch

            XMLog.e(TAG, "requestChildGuessLikeContentMore: params:$params")
            repository.getGuessLikeRefresh(2, params)
                .catch {
                    XMLog.e(TAG, "requestChildGuessLikeContentMore: $it")
                }
                .collect {
                    XMLog.i(TAG, "requestChildGuessLikeContentMore: ${it.size}")
                    // Old items are removed only after the new ones are added, so readers on
                    // other threads never see an empty list.
                    synchronized(mChildGuessLikeList) {
                        val oldSize = mChildGuessLikeList.size
                        mChildGuessLikeList.addAll(it)
                        // For example, with 3 old and 5 new items the list briefly holds 8, and
                        // clearing the first 3 leaves the 5 new items.
                        mChildGuessLikeList.subList(0, oldSize).clear()
                    }
                }
        }
    }

    /*猜你喜欢更多*/
    private fun requestNormalGuessLikeContentMore(moduleList: List<HomeTabDetail>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // This mirrors the child request, but it uses moduleType 9 and repository list type 1.
            val params: MutableMap<String, String> = LinkedHashMap()
            moduleList?.forEach { it ->
                // module type 9: normal guess-like module
                if (it.moduleType == 9) {
                    val builder = StringBuilder()
                    (it.getModuleData() as? GuessLikeModule)?.itemList?.let { itemList ->
                        itemList.forEach {
                            builder.append(it.album?.id).append(",")
                        }
                    }
                    params["limit"] = "50"
                    params["exclude_album_ids"] = builder.toString()
                }
            }
            XMLog.e(TAG, "requestNormalGuessLikeContentMore: params:$params")
            // Without a type-9 module the coroutine ends here and mGuessLikeList keeps its
            // previous contents.
            if (params.isEmpty()) return@launch

            repository.getGuessLikeRefresh(1, params)
                .catch {
                    XMLog.e(TAG, "requestNormalGuessLikeContentMore: $it")
                }
                .collect { it ->
                    XMLog.i(TAG, "requestNormalGuessLikeContentMore: ${it.size}")
                    // This uses the same add-then-trim swap as the child list, so the list is
                    // never empty mid-update.
                    synchronized(mGuessLikeList) {
                        val oldSize = mGuessLikeList.size
                        mGuessLikeList.addAll(it)
                        mGuessLikeList.subList(0, oldSize).clear()
                    }
                }
        }
    }

    /*VIP分类内容*/
    fun loadVipCategoryContent(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> {
        XMLog.d(TAG, "loadVipCategoryContent: $params")
        // The flow is returned uncollected, so the caller's scope decides when the request runs
        // and handles its errors.
        return repository.getVipCategoryContent(params)
    }

    /*分类列表*/
    fun loadXxmCategoryList(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> {
        XMLog.d(TAG, "loadXxmCategoryList: $params")
        return repository.getXxmCategoryList(params)
    }

    fun loadXxmCategoryAlbumList(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> {
        XMLog.d(TAG, "loadXxmCategoryAlbumList: $params")
        return repository.getXxmCategoryAlbumList(params)
    }

    fun refreshPageContent() {
        loadContent()
    }

}
