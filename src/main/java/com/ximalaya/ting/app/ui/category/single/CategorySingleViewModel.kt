/*
 * Loads one category page: its tag list first, then pages of media items for the selected tag.
 * loadFirstPage resets to page 1 and fetches tags through the repository. Once a non-empty tag
 * list arrives, it starts loadCategoryContent on the main thread. That method fetches one page
 * through MediaService on IO and publishes items to mCategoryContentLiveData and progress to
 * mLoadState. Loading more raises mPageNum and appends, while a tag change cancels the running
 * content job and starts again at page 1.
 */
package com.ximalaya.ting.app.ui.category.single

import android.support.v4.media.MediaBrowserCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CategorySingleViewModel @Inject constructor() : BaseViewModel() {

    companion object {
        private const val TAG = "CategorySingleViewModel"
    }

    @Inject
    lateinit var repository: SingleCategoryRepository

    /**
     * Used both as the request size and as the divisor when counting total pages.
     */
    private val mPageSize = 20
    /**
     * 1-based page number, raised before a load-more request and lowered again if that request
     * fails.
     */
    private val mPageNum = ObservableField(1)
    val mLoadState = MutableLiveData<LoadState>()
    /**
     * Holds only the latest content load so a tag change can cancel it; tag-list loads are not
     * kept.
     */
    private var mContentJob: Job? = null

    /**
     * 整个页面的错误状态，内容列表加载失败时发出，与列表自身的加载状态 mLoadState 区分开。
     */
    val loadErrorPageState = MutableLiveData<LoadState>()

    val mCategoryId = ObservableField(0)

    val mCategoryTagListLiveData by lazy {
        MutableLiveData<MutableList<AlbumHotWord>>()
    }

    val mCurrentCategoryTagLiveData by lazy {
        MutableLiveData(0)
    }

    val mCategoryContentLiveData by lazy {
        MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>>()
    }

    @Synchronized
    private fun loadCategoryContent(isAdd: Boolean = false) {
        // After NotLoading(true) has been posted, calls return here until loadFirstPage or a tag
        // change sets mLoadState back to None.
        if (mLoadState.value?.endOfPaginationReached == true) {
            return
        }
        // Uses setValue, so this must run on the main thread; this is why loadCategoryTagList
        // switches to Dispatchers.Main.immediate before calling it.
        mLoadState.value = LoadState.Loading
        mContentJob = viewModelScope.launch(Dispatchers.IO) {
            val categoryId = mCategoryId.get()?.let { MediaIdBuilder.createCategoryId(it.toLong()) }
            // Picks the tag at the current position, defaulting to index 0; with no tag list yet
            // the tag is null.
            val currentTag = mCategoryTagListLiveData.value?.let { list ->
                list[(mCurrentCategoryTagLiveData.value ?: 0)]?.idStr
            }
            // A missing id ends the load with an error on mLoadState only; loadErrorPageState is
            // not touched here.
            if (categoryId.isNullOrEmpty()) {
                XMLog.e(TAG, "refreshCategoryContent: category id is null >> $categoryId")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("category id is invalid")))
                return@launch
            }
            MediaService.fetchCategoryList(categoryId, currentTag, null,
                    pageNum = mPageNum.get() ?: 1, pageSize = mPageSize)
                    .catch { error ->
                        XMLog.e(TAG, "onError:category tag $error")
                        // Failures go to the page-wide state and to mLoadState; a failed next
                        // page gives its page number back.
                        if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                        mLoadState.postValue(LoadState.Error(error))
                        loadErrorPageState.postValue(LoadState.Error(Exception("${categoryId} request data list failed!")))
                    }.collect {
                        // End of pagination is set when total pages are fewer than the next page
                        // number: totalCount 45 gives (45+19)/20 = 3 pages, so page 2 gives 3 < 3,
                        // which is false, while page 3 gives 3 < 4, which is true.
                        XMLog.d(TAG, "loadCategoryContent: $it")
                        it.items?.run {
                            // An empty first page still replaces the list and clears it, but an
                            // empty extra page leaves the list as it is.
                            if (isNotEmpty() || !isAdd) {
                                if (isAdd){
                                    // Builds a new list from the one held and the new page, set on
                                    // the main thread.
                                    val page = this
                                    withContext(Dispatchers.Main) {
                                        mCategoryContentLiveData.value = (mCategoryContentLiveData.value.orEmpty() + page).toMutableList()
                                    }
                                } else {
                                    mCategoryContentLiveData.postValue(toMutableList())
                                }
                            } else {
                                XMLog.d(TAG, "loadCategoryContent:category tag list is empty!")
                            }
                        }

                        // 总页数不超过当前页码时视为已无更多数据
                        mLoadState.postValue(LoadState.NotLoading((it.totalCount + mPageSize - 1)/mPageSize < (mPageNum.get() ?: 1) + 1))
                    }
        }
    }

    private fun loadCategoryTagList() {
        viewModelScope.launch(Dispatchers.IO) {
            val categoryId = mCategoryId.get()
            // Only 0 counts as invalid here; the error goes to mLoadState, not the page-wide
            // state.
            if (categoryId == 0) {
                XMLog.e(TAG, "refreshCategoryContent: category id is null >> $categoryId")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("category id is invalid")))
                return@launch
            }
            val parameter = mapOf( "category_id" to categoryId.toString())
            repository.getCategoryTagList(parameter)
                    .catch { error ->
                        XMLog.e(TAG, error.message.toString())
                        // Tag-list failures reach only the page-wide state, and no content load
                        // follows.
                        loadErrorPageState.postValue(LoadState.Error(error))
                    }.collect {
                        // An empty tag list stops here, so no content is requested.
                        if (it.isEmpty()) {
                            XMLog.e(TAG, "category tag list is empty!")
                            return@collect
                        }
                        mCategoryTagListLiveData.postValue(it.toMutableList())
                        withContext(Dispatchers.Main.immediate){
                            loadCategoryContent()
                        }
                    }

        }
    }

    /**
     * 加载第一页数据
     */
    fun loadFirstPage() {
        // Resetting to None clears any end-of-pagination flag so the new first page can load.
        mPageNum.set(1)
        mLoadState.value = LoadState.None
        loadCategoryTagList()
    }

    fun loadMoreCategoryContent() {
        // The page is raised before the request; the error handler in loadCategoryContent lowers
        // it again on failure.
        mPageNum.set(mPageNum.get()?.let { it + 1 })
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadCategoryContent(true)
    }

    fun refreshContentWhenTagChange(position: Int) {
        XMLog.d(TAG, "refreshContentWhenTagChange: ${mPageNum.get()}")
        // Positions at or past the tag count are only logged.
        if ((mCategoryTagListLiveData.value?.size ?: -1) > position) {
            // Selecting the tag already shown does nothing, so it is not fetched again.
            if (mCurrentCategoryTagLiveData.value != position) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mCurrentCategoryTagLiveData.value = position
                // Stops the previous tag's load before the new one starts.
                mContentJob?.cancel()
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG, "refreshContentWhenTagChange: index out of tag list size!")
        }
    }

}
