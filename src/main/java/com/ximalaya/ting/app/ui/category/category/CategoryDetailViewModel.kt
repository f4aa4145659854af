/*
 * Pages through one category's media items from MediaService, filtered by a tag and a sort, and
 * publishes the growing item list and a paging load state through LiveData. loadFirstPage,
 * loadMoreCategoryContent and the two refresh methods each set the page number, load state or
 * filter, then call loadCategoryContent. That call starts an IO coroutine, collects the service
 * flow and posts the results. mPageNum, mCurrentTagId, mCurrentSortType and mLoadState are shared
 * between these callers and the coroutine, and the category id is read again on every load.
 */
package com.ximalaya.ting.app.ui.category.category

import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModule
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModuleSort
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModuleTag
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class CategoryDetailViewModel @Inject constructor(

) : BaseViewModel() {

    /**
     * Serves as both the request page size and the divisor when the total page count is worked
     * out.
     */
    private val mPageSize = 15
    /**
     * The page number starts at 1, is raised before a next-page request and goes back to 1 on a
     * first-page load or a filter change.
     */
    private val mPageNum = ObservableField(1)
    val mLoadState = MutableLiveData<LoadState>()
    /**
     * Only failures from the service flow are posted here, while an invalid category id reaches
     * mLoadState alone.
     */
    val loadErrorPageState = MutableLiveData<LoadState>()
    val mCategoryId = ObservableField(0)

    val mCategoryTagListLiveData: MutableLiveData<List<CategoryModuleTag>> by lazy {
        MutableLiveData()
    }


    /**
     * The lazy initializer runs on first read, so the first tag is chosen only if the tag list
     * already holds a value by then. Otherwise the id stays null until refreshContentWhenTabChange
     * sets it.
     */
    val mCurrentTagId: ObservableField<String> by lazy {
        ObservableField<String>().apply {
            if (mCategoryTagListLiveData.value.orEmpty().isNotEmpty()) {
                set(mCategoryTagListLiveData.value?.get(0)?.idStr)
            }
        }
    }

    /**
     * Starts at the first default sort, and a sort change is detected by comparing against this
     * value.
     */
    private val mCurrentSortType = ObservableField<String?>(
        CategoryModule.defaultSort()[0].value
    )

    val mCategorySortListLiveData: MutableLiveData<List<CategoryModuleSort>> by lazy {
        MutableLiveData<List<CategoryModuleSort>>()
    }

    val mCategoryContentLiveData: MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>> by lazy {
        MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>>()
    }

    /**
     * The lock covers only the synchronous check and the Loading assignment, because the coroutine
     * body runs after the method returns.
     */
    @Synchronized
    private fun loadCategoryContent(isAdd: Boolean = false) {
        // Once a page reports end of pagination, every later load is skipped. A first-page load and
        // tag and sort changes reset the state to None first so they can load again.
        mLoadState.value?.endOfPaginationReached?.let {
            if (it) return
        }
        // setValue must run on the main thread, so this method has to be called there, while the
        // coroutine below uses postValue.
        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // A null field or an empty built id ends the load with an error state.
            val categoryId = mCategoryId.get()?.let {
                MediaIdBuilder.createCategoryId(
                    id = it.toLong()
                )
            }
            if (categoryId.isNullOrEmpty()) {
                XMLog.e(TAG, "refreshCategoryContent: category id is null >> $categoryId")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("category id is invalid")))
                return@launch
            }
            // Tag and sort are captured before the request so collect can tell whether they
            // changed while it was in flight.
            val attributeId = mCurrentTagId.get()
            val sort = mCurrentSortType.get()

            XMLog.d(TAG, "loadCategoryContent: attributeId $attributeId")
            MediaService.fetchCategoryList(
                categoryId,
                attributeId,
                sort,
                mPageNum.get() ?: 1,
                mPageSize
            ).catch {
                XMLog.e(TAG, "onError:category tag $it")
                // Flow errors are posted to loadErrorPageState and mLoadState; a failed next page
                // gives its page number back.
                if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                loadErrorPageState.postValue(LoadState.Error(Exception("$categoryId request data list failed!")))
                mLoadState.postValue(LoadState.Error(it))
            }.collect {
                XMLog.d(TAG, "loadCategoryContent: $it")
                //标签id或者排序与当前不一致
                if (mCurrentTagId.get() != attributeId || sort != mCurrentSortType.get()) {
                    // The stale result is dropped. NotLoading.Incomplete keeps pagination open for
                    // the request started by the change.
                    mLoadState.postValue(LoadState.NotLoading.Incomplete)
                    XMLog.i(TAG, "loadCategoryContent: params changed!")
                } else {
                    // Null items leave the list untouched, but the pagination state is still
                    // posted below.
                    it.items?.let { list ->
                        if (list.isNotEmpty() || !isAdd) {
                            if (isAdd) {
                                // Paging appends to a copy of the current list and posts the
                                // new list.
                                val temp = mCategoryContentLiveData.value?.toMutableList()
                                temp?.addAll(list)
                                mCategoryContentLiveData.postValue(temp)
                            } else {
                                mCategoryContentLiveData.postValue(list.toMutableList())
                            }
                        } else {
                            XMLog.d(TAG, "loadCategoryContent:category tag list is empty!")
                        }
                    }
                    // Rounded up. For example, totalCount 40 with page size 15 gives 3 pages. On
                    // page 2 that is 3 < 3, so more pages remain. On page 3 it is 3 < 4, so the
                    // end is reached.
                    val endOfPaginationReached =
                        (it.totalCount + mPageSize - 1) / mPageSize < (mPageNum.get() ?: 1) + 1
                    mLoadState.postValue(LoadState.NotLoading(endOfPaginationReached))
                }
            }
        }
    }

    /**
     * Resetting to None clears any earlier end-of-pagination flag that would otherwise stop the
     * load.
     */
    fun loadFirstPage() {
        mPageNum.set(1)
        mLoadState.value = LoadState.None
        loadCategoryContent()
    }

    fun loadMoreCategoryContent() {
        // The page is advanced before the request. If the flow then fails, the catch step undoes
        // it, so a failed page 3 sets the number back to 2 and the next call asks for page 3
        // again.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadCategoryContent(true)
    }


    fun refreshContentWhenSortChange(position: Int) {
        Log.d(TAG, "refreshContentWhenSortChange: ${mPageNum.get().toString()}")
        // A missing sort list counts as size -1, so the load is skipped and only an error is
        // logged.
        if ((mCategorySortListLiveData.value?.size ?: -1) > position) {
            // Picking the sort that is already active triggers no reload.
            if (mCategorySortListLiveData.value?.get(position)?.value != mCurrentSortType.get()) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mCurrentSortType.set(mCategorySortListLiveData.value?.get(position)?.value)
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG, "refreshCategoryContentByTag: index out of tag list size!")
        }
    }

    /**
     * Works like the sort change, but compares and stores the tag's idStr. The new id is read by
     * the coroutine and by the stale-result check in collect.
     */
    fun refreshContentWhenTabChange(position: Int) {
        Log.d(TAG, "refreshContentWhenTabChange: ${mPageNum.get().toString()}")
        if ((mCategoryTagListLiveData.value?.size ?: -1) > position) {
            if (mCategoryTagListLiveData.value?.get(position)?.idStr != mCurrentTagId.get()) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mCurrentTagId.set(mCategoryTagListLiveData.value?.get(position)?.idStr)
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG, "refreshCategoryContentByTag: index out of tag list size!")
        }
    }

    companion object {
        private const val TAG = "CategoryDetailViewModel"
    }
}
