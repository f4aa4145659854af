/*
 * Pages through the media items of one selected VIP category tab and publishes them and the
 * loading state as LiveData. The tab list must already be in mCategoryTabListLiveData.
 * loadFirstPage, loadMoreCategoryContent and refreshContentWhenTabChange set the page number and
 * tab first, then call loadCategoryContent. That method fetches the page on an IO coroutine and
 * posts the items and a new LoadState. Once a LoadState reports the end of pagination, no further
 * loads start until the state is reset to None.
 */
package com.ximalaya.ting.app.ui.category.top

import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.app.ui.main.common.model.module.TopPageTab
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
class VipCategoryViewModel @Inject constructor() : BaseViewModel() {
    companion object {
        private const val TAG = "VipCategoryViewModel"
    }

    var mTabPosition:Int = 0
    private val mPageSize = 15
    /**
     * One-based page number sent with each fetch; reset to 1 on a first load or a tab change.
     */
    private val mPageNum = ObservableField(1)
    val mLoadState = MutableLiveData<LoadState>()
    val loadErrorPageState = MutableLiveData<LoadState>()
    val mCategoryTabListLiveData: MutableLiveData<List<TopPageTab>> by lazy { MutableLiveData() }
    val mCategoryContentLiveData: MutableLiveData<List<MediaBrowserCompat.MediaItem>> by lazy { MutableLiveData() }

    @Synchronized
    private fun loadCategoryContent(isAdd: Boolean = false) {
        // Only the reset to None in loadFirstPage and the tab change lets loading resume after the
        // last page.
        if (mLoadState.value?.endOfPaginationReached == true) return
        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // Captures the tab at launch so a reply that arrives after a tab switch can be
            // recognised and dropped.
            val startTabPosition = mTabPosition
            val tab = mCategoryTabListLiveData.value?.get(startTabPosition)
            val categoryTag = tab?.tabName
            val categoryId = tab?.categoryId
            // A missing tab list yields a null tab and ends here with an error state.
            if (categoryTag.isNullOrEmpty()) {
                XMLog.e(TAG, "loadCategoryContent: tab name is null >> $categoryTag")
                mLoadState.postValue(LoadState.Error( IllegalArgumentException("category id is invalid")))
                return@launch
            }
            val parentId =
                MediaIdBuilder.createPremiumTabId(
                    name = categoryTag,
                    categoryId = categoryId
                )
            MediaService.fetchVipCategoryList(parentId,mPageNum.get() ?: 1, mPageSize)
                .catch {
                    XMLog.e(TAG, "onError:category tag $it")
                    // Fetch failures are reported on both loadErrorPageState and mLoadState.
                    mLoadState.postValue(LoadState.Error(Exception("$categoryId request data list failed!")))
                    loadErrorPageState.postValue(LoadState.Error(Exception("$categoryId request data list failed!"))) }
                .collect { res ->
                    XMLog.d(TAG, "loadCategoryContent: $res")
                    // A stale reply for the previous tab is discarded, and the state is set to
                    // Incomplete rather than left as Loading.
                    if (startTabPosition != mTabPosition) {
                        mLoadState.postValue(LoadState.NotLoading.Incomplete)
                        XMLog.i(TAG, "loadCategoryContent: params changed!")
                        return@collect
                    }
                    res.items?.let {
                        // A first page replaces the list even when empty, clearing the old tab's
                        // items. An appended page is added only if it has items.
                        if (it.isNotEmpty() || !isAdd) {
                            if (isAdd) {
                                val lastList = mCategoryContentLiveData.value.orEmpty() + it
                                mCategoryContentLiveData.postValue(lastList)
                            } else {
                                mCategoryContentLiveData.postValue(it)
                            }
                        } else {
                            XMLog.d(TAG, "loadCategoryContent:category tag list is empty!")
                        }
                    }

                    // The page count is totalCount divided by page size, rounded up. For example,
                    // 31 items give (31+14)/15 = 3 pages: on page 3, 3 < 4 marks the end, while on
                    // page 2, 3 < 3 does not.
                    mLoadState.postValue(
                        LoadState.NotLoading(endOfPaginationReached = (res.totalCount + mPageSize - 1) / mPageSize < (mPageNum.get() ?: 1) + 1)
                    )
                }
        }
    }

    fun loadFirstPage() {
        mPageNum.set(1)
        mLoadState.value = LoadState.None
        loadCategoryContent()
    }

    fun loadMoreCategoryContent() {
        // The page is advanced before the load, so the fetch asks for the next page.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadCategoryContent(true)
    }

    /**
     * tab切换时调用，用于刷新某个分类的数据
     */
    fun refreshContentWhenTabChange(position: Int) {
        Log.d(TAG, "refreshContentWhenTabChange: ${mPageNum.get()}")
        NetUtil.checkNetToast()
        // The elvis operator binds before the comparison, so a missing tab list compares -1 and
        // takes the error branch.
        if (mCategoryTabListLiveData.value?.size ?: -1 > position) {
            // Reselecting the current tab does not reload.
            if (position != mTabPosition) {
                // tab变化时，刷新一次ui
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mTabPosition = position
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG, "refreshCategoryContentByTag: index out of tag list size!")

        }
    }
}
