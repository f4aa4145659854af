/*
 * Pages through the media items of one panoramic column. loadFirstPage and
 * loadMorePanoramicContent first set the shared page number, then call loadPanoramicById, which
 * reads that number and the column id inside an IO coroutine and requests one page of 18 items.
 * Results go to three LiveData values: the item list, the paging load state and an error-page
 * signal. The caller must set mColumnId before any load.
 */
package com.ximalaya.ting.app.ui.panoramic

import android.support.v4.media.MediaBrowserCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.MediaService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

/**
 * desc   : 360全景列表 View Model
 */

@HiltViewModel
class PanoramicViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var repository: PanoramicRepository

    internal val TAG = "PanoramicViewModel"

    /** 分页-当前页码 */
    private val mPageNum = ObservableField(1)

    /** 分页-单页个数 */
    private val mPageSize = 18

    /**
     * Moves through Loading at each request, Incomplete after a non-empty page, Complete after an
     * empty page, and Error after a failed request.
     */
    val mLoadState = MutableLiveData<LoadState>(LoadState.None)

    /** 网络异常页面显示 */
    val loadErrorPageState = MutableLiveData<Int>()

    /** 全景标签id */
    val mColumnId by lazy { ObservableField<String>() }

    /** 全景内容列表对象 即内容列表对应的适配器数据对象*/
    val mAlbumContentLiveData by lazy {
        MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>>()
    }

    /**
     * The lock covers only the synchronous part, the end check and setting Loading; the fetch runs
     * later in the coroutine, after this method has returned.
     */
    @Synchronized
    private fun loadPanoramicById(isAdd: Boolean = false) {
        // Once an empty page has set the complete state, every later load-more call returns here
        // without a request.
        if (isAdd && mLoadState.value?.endOfPaginationReached == true) return
        NetUtil.checkNetToast()
        // setValue is used here rather than postValue, so this method has to be called on the main
        // thread.
        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // An unset id counts as empty, so no request is made and only the error page is
            // signalled.
            val categoryId = mColumnId.get() ?: ""
            if (categoryId.isEmpty()) {
                XMLog.e(TAG, "loadPanoramicById: panoramic id is null!")
                loadErrorPageState.postValue(0)
                return@launch
            }
            val parentMediaId = MediaIdBuilder.createAlbumsColumnId(categoryId.toLong())
            MediaService.fetchPanoramicColumnList(
                columnId = parentMediaId,
                pageNum = mPageNum.get() ?: 1,
                pageSize = mPageSize
            )
                .catch {
                    XMLog.e(TAG, "onError:loadPanoramicById >> ${it.message}")
                    // As in RankDetailViewModel: a failed next page gives its page number back,
                    // and the load state ends in Error before the error page shows.
                    if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                    mLoadState.postValue(LoadState.Error(it))
                    loadErrorPageState.postValue(0)
                }
                .collect { mediaList ->
                    if (mediaList.items.isNullOrEmpty().not()) {
                        // A later page is appended to a copy of the list already held, and the
                        // new list is posted so observers are notified.
                        if (isAdd) {
                            val currentList = mAlbumContentLiveData.value?.toMutableList()
                            currentList?.addAll(mediaList.items!!)
                            mAlbumContentLiveData.postValue(currentList)
                        } else {
                            // A first-page load replaces the whole list instead of appending to
                            // it.
                            mAlbumContentLiveData.postValue(mediaList.items?.toMutableList())
                        }

                        mLoadState.postValue(LoadState.NotLoading.Incomplete)
                    } else {
                        XMLog.e(
                            TAG,
                            "onChildrenLoaded:category tag list is empty! $mediaList"
                        )
                        // The list already shown is kept as it is.
                        mLoadState.postValue(LoadState.NotLoading.Complete)
                    }
                }
        }
    }

    /**
     * 静默刷新，拉取第一页模拟拉取第一页
     */
    fun loadFirstPage() {
        mPageNum.set(1)
        loadPanoramicById()
    }

    /**
     * 加载下一页数据
     *
     * 加载更多
     */
    fun loadMorePanoramicContent() {
        // For example, page 1 becomes 2 before the request; a null page stays null, and the loader
        // then asks for page 1.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMorePanoramicContent: ${mPageNum.get()}")
        loadPanoramicById(true)
    }

}
