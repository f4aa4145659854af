/*
 * Loads the content of a master-class category tab page by page and publishes it through LiveData.
 * loadFirstPage, loadMoreCategoryContent and refreshContentWhenTabChange adjust the shared page
 * number, load state and current category id, then call loadCategoryContent. That method fetches a
 * page on the IO dispatcher from MediaService as a Flow. It either replaces or extends the content
 * list and posts whether more pages remain. mLoadState also gates further loads: once the end is
 * reached, nothing more is fetched until a reset.
 */
package com.ximalaya.ting.app.ui.category.master

import android.support.v4.media.MediaBrowserCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.app.ui.main.common.model.module.MasterClassTag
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
class MasterCategoryViewModel @Inject constructor() : BaseViewModel() {

    companion object {
        private const val TAG = "MasterCategoryViewModel"
    }

    /**
     * The same size is sent with each request and used to work out the page count.
     */
    private val mPageSize = 15

    /**
     * One-based page number. It is reset to 1 for a first page or a tab change and incremented for
     * load-more.
     */
    private val mPageNum = ObservableField(1)

    val mLoadState = MutableLiveData<LoadState>()

    /**
     * Posted only from the Flow's catch block, so an invalid category id reaches mLoadState but
     * not this field.
     */
    val loadErrorPageState = MutableLiveData<LoadState>()


    /**
     * Evaluated on first access. If the tag list is still empty then, the id stays -1 until
     * refreshContentWhenTabChange sets a real one.
     */
    val mCurrentCategoryId by lazy {
        ObservableField(if (mCategoryTagListLiveData.value.isNullOrEmpty()) -1 else mCategoryTagListLiveData.value?.get(0)?.id)
    }


    /**
     *  大师课分类Tab列表
     */

    val mCategoryTagListLiveData: MutableLiveData<List<MasterClassTag>> by lazy { MutableLiveData() }

    /**
     *  大师课当前分类内容列表
     */

    val mCategoryContentLiveData: MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>> by lazy { MutableLiveData() }

    /**
     * The lock covers only the end-of-pagination check and the Loading update, not the launched
     * coroutine. mLoadState.value is assigned directly, so callers must be on the main thread.
     */
    @Synchronized
    private fun loadCategoryContent(isAdd: Boolean = false) {
        // Once the end is reached, calls do nothing until a tab change or a first-page load resets
        // the state to None.
        if (mLoadState.value?.endOfPaginationReached == true) {
            return
        }
        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // get category id
            val categoryId = mCurrentCategoryId.get() ?: -1
            // Catches the -1 from the lazy initializer as well as a null tag id.
            if (categoryId < 0) {
                XMLog.e(TAG, "loadCategoryContent: category id is null")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("category id is invalid")))
                return@launch
            }
            val mainCategoryId = MediaIdBuilder.createMasterClassCategoryId(categoryId)
            // get page num
            val pageNum = mPageNum.get() ?: 1
            // request pager data
            MediaService.fetchMasterCategoryList(mainCategoryId, pageNum, mPageSize).catch {
                XMLog.e(TAG, "onError:category tag $it")
                // Flow failures are reported on loadErrorPageState and on mLoadState.
                loadErrorPageState.postValue(LoadState.Error(Exception("$categoryId request data list failed!")))
                mLoadState.postValue(LoadState.Error(it))
            }.collect { response ->
                XMLog.d(TAG, "loadCategoryContent: $response")
                // The tab changed while this request was in flight, so the response is dropped
                // instead of mixing categories.
                if (mCurrentCategoryId.get() != categoryId) {
                    mLoadState.postValue(LoadState.NotLoading.Incomplete)
                } else {
                    response.items?.let {
                        // An empty first page still replaces the list and clears the old content.
                        // An empty appended page only logs.
                        if (it.isNotEmpty() || !isAdd) {
                            if (isAdd) {
                                // Appends into a copy of the list already held and posts the new
                                // instance.
                                val data = mCategoryContentLiveData.value?.toMutableList()
                                data?.addAll(it)
                                mCategoryContentLiveData.postValue(data)
                            } else {
                                mCategoryContentLiveData.postValue(it.toMutableList())
                            }
                        } else {
                            XMLog.d(TAG, "loadCategoryContent:category content list is empty!")
                        }
                    }
                    // Rounded up, e.g. totalCount 45 and page size 15 give 3 pages, so page
                    // 2 has more and page 3 does not.
                    val maxPages = (response.totalCount + mPageSize - 1) / mPageSize
                    // Reads the page number at response time rather than the pageNum captured when
                    // the request started.
                    val hasMore = maxPages >= (mPageNum.get() ?: 1) + 1
                    mLoadState.postValue(LoadState.NotLoading(endOfPaginationReached = !hasMore))
                }
            }
        }


    }

    fun loadFirstPage() {
        mPageNum.set(1)
        // Must come before the load, or a previous end-of-pagination state would make
        // loadCategoryContent return at once.
        mLoadState.setValue(LoadState.None)
        loadCategoryContent()
    }

    fun loadMoreCategoryContent() {
        mPageNum.set(mPageNum.get()?.plus(1))  // mPageNum++
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadCategoryContent(true)
    }

    fun refreshContentWhenTabChange(position: Int) {
        NetUtil.checkNetToast()
        XMLog.d(TAG, "refreshCategoryContentByTag: ${mPageNum.get()}")
        // A null tag list yields -1, so every position is rejected.
        if ((mCategoryTagListLiveData.value?.size ?: -1) > position) {
            // Selecting the tab that is already current does nothing.
            if (mCategoryTagListLiveData.value?.get(position)?.id != mCurrentCategoryId.get()) {
                mPageNum.set(1)
                mLoadState.setValue(LoadState.None)
                mCurrentCategoryId.set(mCategoryTagListLiveData.value?.get(position)?.id)
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG, "refreshCategoryContentByTag: index out of tag list size!")
        }
    }


}
