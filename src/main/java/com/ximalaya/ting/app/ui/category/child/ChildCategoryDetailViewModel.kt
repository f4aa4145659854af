/*
 * Holds the filter choices (category, age and sort) and the paged album list for a child category
 * detail screen. The page calls loadFirstPage, loadMoreCategoryContent or one of the three change
 * handlers. Each of them sets mPageNum and mLoadState and then calls loadCategoryContent, which
 * builds the request from the selected indexes and posts the albums and load state to LiveData.
 * The category list and both tag lists must be posted before a load; without a category the load
 * ends in an error state.
 */
package com.ximalaya.ting.app.ui.category.child

import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.ui.main.common.model.module.XxmNewCategoryModuleCategory
import com.ximalaya.ting.app.ui.main.common.model.module.XxmNewCategoryTag
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class ChildCategoryDetailViewModel @Inject constructor() : BaseViewModel() {
    companion object {
        private const val TAG = "ChildCategoryDetailViewModel"
    }

    @Inject
    lateinit var repository: ChildCategoryRepository

    /**
     * Sent as page_size on every request. Each page asks for 20 albums.
     */
    private val mPageSize = 20
    /**
     * Page numbers start at 1. Load-more raises the number before its request, and a failed
     * load-more lowers it again.
     */
    private val mPageNum: ObservableField<Int> = ObservableField(1)
    /**
     * Holds the running request. Starting a new load cancels it, so only the latest load goes on
     * to post results.
     */
    private var mLoadJob: Job? = null

    val mLoadState: MutableLiveData<LoadState> = MutableLiveData()//加载更多状态
    val loadErrorPageState: MutableLiveData<LoadState> = MutableLiveData()//页面加载状态

    /**
     * 内部分类列表
     */
    val mCategoryIndexOfList: ObservableField<Int> = ObservableField<Int>(0)
    /**
     * The id of the item at mCategoryIndexOfList becomes the category_id request parameter.
     */
    val mCategoryList: MutableLiveData<List<XxmNewCategoryModuleCategory>> = MutableLiveData()

    /**
     * 年龄列表
     */
    val mAgeIndexOfList: ObservableField<Int> by lazy {
        // Lazy, so the starting index is the tag's selectedIndex only if mCategoryAgeListLiveData
        // already has a value when the field is first read. Otherwise it stays 0, and tag data
        // posted later does not change it.
        val field = ObservableField<Int>(0)
        mCategoryAgeListLiveData.value?.let {
            field.set(it.selectedIndex)
        }
        field
    }
    val mCategoryAgeListLiveData: MutableLiveData<XxmNewCategoryTag> by lazy { MutableLiveData() }

    /**
     * 排序列表
     */
    val mSortIndexOfList: ObservableField<Int> by lazy {
        // Unlike the age index, this one starts unset (null). The load reads null as index 0
        // through ?: 0.
        val field = ObservableField<Int>()
        mCategorySortListLiveData.value?.let {
            field.set(it.selectedIndex)
        }
        field
    }
    val mCategorySortListLiveData: MutableLiveData<XxmNewCategoryTag> by lazy { MutableLiveData() }

    /**
     * 内容列表
     */
    val mCategoryContentLiveData: MutableLiveData<MutableList<SmartApiAlbum>> by lazy {
        MutableLiveData()
    }

    /**
     * 获取内容列表
     */
    @Synchronized
    private fun loadCategoryContent(isAdd: Boolean = false) {
        // A page that came back empty sets NotLoading(true), and from then on every load stops
        // here; a first-page load and the filter-change handlers reset the state to None first so
        // the list can load again.
        if (mLoadState.value?.endOfPaginationReached == true) return//没有更多数据了
        // Uses setValue, so this state changes at once on the calling thread. Every later state
        // change is posted from the IO coroutine.
        mLoadState.value = LoadState.Loading
        mLoadJob?.cancel()
        mLoadJob = viewModelScope.launch(Dispatchers.IO) {
            // The change handlers only store indexes smaller than the list size, so this lookup
            // stays within the list they checked.
            val categoryId = mCategoryList.value?.get(mCategoryIndexOfList.get() ?: 0)?.id?.toString()
            if (categoryId == null || TextUtils.isEmpty(categoryId)) {
                XMLog.e(TAG,"refreshCategoryContent: category id is null >> $categoryId")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("category id is invalid")))
            } else {
                val ageValue = mCategoryAgeListLiveData.value?.options?.get(mAgeIndexOfList.get() ?: 0)?.value
                val sortValue = mCategorySortListLiveData.value?.options?.get(mSortIndexOfList.get() ?: 0)?.value
                // Sort value first, then age, joined by a comma. For example, sort "hot" and age
                // "3" give "hot,3".
                val tags = "$sortValue,$ageValue"
                XMLog.d(TAG,"loadCategoryContent: selectedTags =  $tags")
                val params = mutableMapOf<String,String>()
                params["category_id"] = categoryId
                params["selected_tags"] = tags
                params["page_no"] = "${mPageNum.get()}"
                params["page_size"] = "${mPageSize}"
                // A failed request is reported through loadErrorPageState and mLoadState.
                repository.getXxmCategoryAlbumList(params).catch {
                    XMLog.e(TAG,"onError:category tag $it")
                    // A failed next page gives its page number back, so a retry asks for it again.
                    if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                    loadErrorPageState.postValue(LoadState.Error(Exception("$categoryId request data list failed!")))
                    mLoadState.postValue(LoadState.Error(Exception("$categoryId request data list failed!")))
                }.collect {
                    XMLog.d(TAG,"loadCategoryContent: $it")
                    val dataItems = it.items
                    dataItems?.let { list ->
                        if (dataItems.isEmpty()) {
                            XMLog.d(TAG, "loadCategoryContent: no more data!")
                            // An empty first page is posted so the old albums are cleared. An
                            // empty later page leaves the shown list as it is.
                            if (!isAdd) mCategoryContentLiveData.postValue(list.toMutableList())
                            mLoadState.postValue(LoadState.NotLoading(true))
                            return@collect
                        }
                        // Paging appends to a copy of the current list and posts the new
                        // instance; any other load replaces the whole list.
                        if (isAdd) {
                            val existList = mCategoryContentLiveData.value?.toMutableList()
                            existList?.addAll(list)
                            mCategoryContentLiveData.postValue(existList)
                        } else {
                            mCategoryContentLiveData.postValue(list.toMutableList())
                        }
                    }
                    // Also reached when the response has no items list at all. In that case the
                    // album list is left unchanged and paging stays open.
                    mLoadState.postValue(LoadState.NotLoading(false))
                }
            }
        }
    }

    fun loadFirstPage() {
        mPageNum.set(1)
        // Clears a previous end-of-data or error state, so the guard in loadCategoryContent lets
        // this request through.
        mLoadState.value = LoadState.None
        loadCategoryContent()
    }

    fun loadMoreCategoryContent() {
        // Raised before the load so page_no carries the next page. For example, after page 1 the
        // request asks for page 2.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreCategoryContent: ${mPageNum.get()}")
        loadCategoryContent(true)
    }

    fun refreshContentWhenAgeChange(position: Int) {
        Log.d(TAG, "refreshContentWhenAgeChange: ${mPageNum.get()}")
        // The position must be below the option count. With no age tag posted the count becomes
        // -1, so no position passes.
        if ((mCategoryAgeListLiveData.value?.options?.size ?: -1) > position) {
            // Choosing the position that is already selected does nothing, so the same filter
            // never triggers a second load.
            if (mAgeIndexOfList.get() == null || mAgeIndexOfList.get() != position) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mAgeIndexOfList.set(position)
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG,"refreshCategoryContentByTag: index out of tag list size!")
        }
    }

    fun refreshContentWhenCategoryIdChange(position: Int) {
        Log.d(TAG, "refreshContentWhenTabChange: ${mPageNum.get()}")
        // Checked against the loaded category list. If no list has been posted, every position is
        // rejected.
        if ((mCategoryList.value?.size ?: -1) > position) {
            if (mCategoryIndexOfList.get() == null || mCategoryIndexOfList.get() != position) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mCategoryIndexOfList.set(position)
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG,"refreshCategoryContentByTag: index out of tag list size!")
        }
    }

    fun refreshContentWhenSortChange(position: Int) {
        Log.d(TAG, "refreshContentWhenSortChange: ${mPageNum.get()}")
        if ((mCategorySortListLiveData.value?.options?.size ?: -1) > position) {
            // The page number and load state are reset before the new index is stored and the load
            // starts. The request then goes out as page 1 with the new sort value.
            if (mSortIndexOfList.get() == null || mSortIndexOfList.get() != position) {
                mPageNum.set(1)
                mLoadState.value = LoadState.None
                mSortIndexOfList.set(position)
                loadCategoryContent()
            }
        } else {
            XMLog.e(TAG,"refreshCategoryContentByTag: index out of tag list size!")
        }
    }

}
