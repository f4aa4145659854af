/*
 * Loads paged media items for the selected category tab and publishes them, along with load state,
 * through LiveData. The tab list must be posted to mCategoryTabListLiveData before any load,
 * because each load reads its tab's name and id from that list by mTabPosition. loadFirstPage and
 * refreshContentWhenTabChange reset the page to 1 and the state to None, then replace the content.
 * loadMoreCategoryContent advances the page first and then appends. The request runs in a
 * coroutine on Dispatchers.IO, and its results reach the LiveData through postValue.
 */
package com.ximalaya.ting.app.ui.category.panoramic

import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicModuleTag
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class PanoramicCategoryViewModel @Inject constructor(

) : BaseViewModel() {
    /**
     * Index into the tab list. It is read when a load starts and checked again when results
     * arrive, so a tab switch can drop stale results.
     */
    private var mTabPosition = 0//当前选择分类栏

    @Inject
    lateinit var repository: PanoramicCategoryRepository


    private val mPageSize = 15 //每个页面的节目数

    /**
     * Page number sent with each request. Only loadFirstPage and a tab change reset it to 1.
     */
    private val mPageNum = ObservableField<Int>(1) //当前页码,初始为1


    /**
     * Loading is set directly on the calling thread, while every later state is posted from the IO
     * coroutine.
     */
    val mLoadState = MutableLiveData<LoadState>()//页面state

    val loadErrorPageState = MutableLiveData<LoadState>()//页面分页错误的state

    //分类标签列表数据源
    val mCategoryTabListLiveData: MutableLiveData<List<PanoramicModuleTag>> by lazy {
        MutableLiveData<List<PanoramicModuleTag>>()
    }


    //当前分类标签下的内容数据源
    val mCategoryContentLiveData:
            MutableLiveData<List<MediaBrowserCompat.MediaItem>> by lazy {
        MutableLiveData<List<MediaBrowserCompat.MediaItem>>()
    }


    /**
     * The lock covers only the end check and the switch to Loading, because the fetch keeps
     * running in the coroutine after this method returns.
     */
    @Synchronized
    private fun loadCategoryContent(isAdd: Boolean = false) {
        var loadState = mLoadState.value
        // Once the end is reached, further loads return here. A tab change or a first-page load
        // resets the state to None so the list can load again.
        if (loadState != null && loadState.endOfPaginationReached) return
        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // The index is captured here so the collector can compare it with mTabPosition once
            // the response comes back.
            val currentTabIndex = mTabPosition
            val currentTab = mCategoryTabListLiveData.value?.getOrNull(currentTabIndex)
            val categoryName = currentTab?.name
            val categoryId = currentTab?.id
            // A missing tab list, an index past its end, a null or empty name or a null id all end
            // the load with an Error state, and no request is sent.
            if (categoryName.isNullOrEmpty() || categoryId == null) {
                XMLog.e(
                    TAG,
                    "loadCategoryContent: tab name is null >> $categoryName, $categoryId"
                )
                mLoadState.postValue(
                    LoadState.Error(
                        IllegalArgumentException("category id is invalid")
                    )
                )
                return@launch
            }

            val pageNum = mPageNum.get() ?: 1
            MediaService.fetchPanoramicCategoryList(categoryId, pageNum, mPageSize)
                .catch {
                    XMLog.e(TAG, "onError:loadCategoryContent tag ${it.message}")
                    // Request failures are reported on loadErrorPageState and on mLoadState.
                    loadErrorPageState.postValue(LoadState.Error(Exception("$categoryId request data list failed!")))
                    mLoadState.postValue(LoadState.Error(it))
                }.collect {
                    //切换了tab
                    if (currentTabIndex != mTabPosition) {
                        mLoadState.postValue(LoadState.NotLoading.Incomplete)
                        XMLog.i(TAG, "loadCategoryContent: params changed!")
                        return@collect
                    }


                    // An empty first page clears the list. An empty appended page falls through to
                    // the append branch, which re-posts the current items unchanged.
                    if (!isAdd && it.items.isNullOrEmpty()) {
                        mCategoryContentLiveData.postValue(ArrayList())
                    } else {
                        if (isAdd) {
                            // Items are appended to a copy of the current list and the new list
                            // is posted.
                            val list = mCategoryContentLiveData.value?.toMutableList()
                            list?.addAll(it.items.orEmpty())
                            mCategoryContentLiveData.postValue(list)
                        } else {
                            mCategoryContentLiveData.postValue(it.items)
                        }
                        // This state is followed by the one posted below, which carries the
                        // computed end flag.
                        mLoadState.postValue(LoadState.NotLoading(endOfPaginationReached = false))
                    }
                    XMLog.e(
                        TAG,
                        "loadCategoryContent:data is empty! ${it.totalCount}"
                    )
                    // Rounded up, then compare with the next page. With totalCount 40 and 15 per
                    // page there are 3 pages: page 2 gives 3 < 3, which is false, so more pages
                    // remain; page 3 gives 3 < 4, so the end is reached.
                    val end = (it.totalCount + mPageSize - 1) / mPageSize < (mPageNum.get() ?: 1) + 1
                    mLoadState.postValue(
                        LoadState.NotLoading(
                            endOfPaginationReached = end
                        )
                    )
                }
        }
    }


    fun loadFirstPage() {
        mPageNum.set(1)
        // Resetting to None clears any earlier end flag so the guard in loadCategoryContent lets
        // this load through.
        mLoadState.value = LoadState.None
        loadCategoryContent()
    }

    fun loadMoreCategoryContent() {
        // The page is advanced before the load so the request asks for the next page, and isAdd
        // appends its items to the current list.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadCategoryContent(isAdd = true)
    }

    /**
     * 当切换tab时刷新分类内容
     */
    fun refreshContentWhenTabChange(position: Int) {
        Log.d(TAG, "refreshContentWhenTabChange: ${mPageNum.get()}")
        NetUtil.checkNetToast()
        // With no tab list the size defaults to -1, so no position passes this check.
        if ((mCategoryTabListLiveData.value?.size ?: -1) > position) {
            // Selecting the tab that is already current starts no load.
            if (position != mTabPosition) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mTabPosition = position
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG, "refreshCategoryContentByTag: index out of tag list size!")
        }
    }

    companion object {
        private const val TAG = "PanoramicCategoryViewModel"

    }
}
