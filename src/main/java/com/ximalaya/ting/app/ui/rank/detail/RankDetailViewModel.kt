/*
 * Loads the media items of one rank page by page and exposes them, with a paging state, as
 * LiveData. A tab change takes a rank id and content type from mRankIdArrayLiveData and reloads
 * from page 1. loadMoreRankContent raises mPageNum and appends the next page to the held list. The
 * rank list must be posted before mRankId or mRankContentType is first read, because their lazy
 * initializers copy its first entry only once.
 */
package com.ximalaya.ting.app.ui.rank.detail

import android.support.v4.media.MediaBrowserCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.app.ui.main.common.model.module.RankWithCategoryModuleItem
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class RankDetailViewModel @Inject constructor() : BaseViewModel() {

    companion object {
        private const val TAG = "RankDetailViewModel"
    }

    private val mPageSize = 15

    private val mPageNum = ObservableField(1)

    val mLoadState = MutableLiveData<LoadState>()

    // 只展示页面异常提示页时使用
    val loadErrorPageState = MutableLiveData<Int>()

    /**
     * Filled once, on first access, from the first rank entry; if the list is empty then, it stays
     * null until refreshContentWhenTabChange sets it.
     */
    val mRankId by lazy {
        ObservableField<Int?>().apply {
            if (!mRankIdArrayLiveData.value.isNullOrEmpty()) {
                set(mRankIdArrayLiveData.value?.get(0)?.rankId)
            }
        }
    }

    val mRankContentType by lazy {
        ObservableField<Int?>().apply {
            if (!mRankIdArrayLiveData.value.isNullOrEmpty()) {
                set(mRankIdArrayLiveData.value?.get(0)?.contentType)
            }
        }
    }

    val mRankContentLiveData by lazy {
        MutableLiveData<List<MediaBrowserCompat.MediaItem>>()
    }

    val mRankIdArrayLiveData by lazy {
        MutableLiveData<List<RankWithCategoryModuleItem>>()
    }

    /**
     * The lock covers only the end check, the Loading update and the launch; the request itself
     * runs later on the IO dispatcher.
     */
    @Synchronized
    private fun loadRankById(isAdd: Boolean = false) {
        XMLog.i(TAG, "loadRankById: isAdd = $isAdd")

        // 加载到尾了
        if (isAdd && mLoadState.value?.endOfPaginationReached == true) return

        // Set through value rather than postValue, so the caller must be on the main thread; the
        // coroutine below reports back with postValue.
        mLoadState.value = LoadState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            val rankId = mRankId.get()
            val contentType = mRankContentType.get()
            // The rank id and content type are read inside the coroutine, so they are the values
            // current when it starts.
            val id =
                if (rankId != null && contentType != null) {
                    MediaIdBuilder.createRankMediaId(rankId, contentType)
                } else {
                    null
                }
            // Reached when either field is unset, or when the built media id is empty.
            if (id.isNullOrEmpty()) {
                XMLog.e(TAG, "loadRankById: rank id is null!")

                mLoadState.postValue(
                    LoadState.Error(IllegalArgumentException("rank id is invalid"))
                )
                return@launch
            }

            XMLog.i(
                TAG,
                "loadRankById: request begin, ${mPageNum.get()} ?: 1, $mPageSize"
            )
            MediaService.fetchRankList(
                id,
                mPageNum.get() ?: 1,
                mPageSize
            ).catch {
                it.printStackTrace()
                XMLog.e(TAG, "onChildrenLoaded: request is error! >>> $it")
                // A failed next page gives its page number back, and the load state ends in Error.
                // It is posted before the error-page state, whose observer then clears the footer.
                if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                mLoadState.postValue(LoadState.Error(it))
                loadErrorPageState.postValue(0)
            }.collect { result ->
                XMLog.d(TAG, "onChildrenLoaded: $result")

                // The rank changed while this request was running, so its result is dropped and
                // the state is set to not loading.
                if (mRankId.get() != rankId) {
                    mLoadState.postValue(LoadState.NotLoading.Incomplete)
                    return@collect
                }

                result.items?.let {
                    // An empty first page is still posted so the list clears; an empty later page
                    // leaves the list unchanged.
                    if (it.isNotEmpty() || !isAdd) {
                        // When paging, new items are appended to a copy of the list already
                        // held, and the new list is posted so observers are notified.
                        if (isAdd) {
                            mRankContentLiveData.value?.toMutableList()?.apply {
                                addAll(it)
                            }.also {
                                mRankContentLiveData.postValue(it)
                            }
                        } else {
                            mRankContentLiveData.postValue(it)
                        }
                    } else {
                        XMLog.e(TAG, "onChildrenLoaded: result is empty!")
                    }
                }

                // Number of pages, counting a partly filled last page
                val pageCount = (result.totalCount + mPageSize - 1) / mPageSize
                val endReached = pageCount < (mPageNum.get() ?: 1) + 1
                mLoadState.postValue(LoadState.NotLoading(endReached))
            }
        }
    }

    /**
     * Resets to page 1, so the result replaces the list instead of being appended.
     */
    fun loadFirstPage() {
        mPageNum.set(1)
        loadRankById()
    }

    fun loadMoreRankContent() {
        // If the page number is null it stays null, and the request falls back to page 1.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadRankById(true)
    }

    fun refreshContentWhenTabChange(position: Int) {
        // A null rank list counts as size -1, so every non-negative position is rejected.
        if ((mRankIdArrayLiveData.value?.size ?: -1) > position) {
            // Choosing the rank already shown reloads nothing.
            if (mRankIdArrayLiveData.value?.get(position)?.rankId != mRankId.get()) {
                mPageNum.set(1)
                // Clears the end-of-pagination flag left by the previous rank, which would
                // otherwise block loadMoreRankContent.
                mLoadState.value = LoadState.None
                mRankId.set(mRankIdArrayLiveData.value?.get(position)?.rankId)
                mRankContentType.set(mRankIdArrayLiveData.value?.get(position)?.contentType)
                loadRankById()
            }
        } else {
            XMLog.e(TAG, "refreshContentWhenTabChange: index out of array size")
        }
    }
}
