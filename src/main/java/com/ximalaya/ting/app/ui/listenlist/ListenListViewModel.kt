/*
 * Loads a column's media items page by page and exposes them through LiveData. loadFirstPage
 * resets the page to 1 and cancels any running load, while loadMoreListenContent advances the page
 * and chains its job after the previous one. Each job reads mColumnId and isTrackListenList when
 * it runs, collects the repository flow on IO, converts the items and writes the list on the main
 * thread. mLoadState goes to Loading, then to Error, Complete or Incomplete.
 */
package com.ximalaya.ting.app.ui.listenlist

import android.support.v4.media.MediaBrowserCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class ListenListViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var repository: ListenListRepository

    internal val TAG = "CardDetailViewModel"

    /**
     * Current page, starting at 1; failed load-more requests step it back.
     */
    private val mPageNum = ObservableField<Int>(1)

    /**
     * The last launched load: a first-page load cancels it, and a load-more joins it so pages are
     * applied in request order.
     */
    private var mLoadJob: Job? = null

    val mLoadState = MutableLiveData<LoadState>(LoadState.None)
    /**
     * Chooses the track request when true and the album request when false, read at the moment the
     * job runs.
     */
    var isTrackListenList: Boolean = true

    val mColumnId: ObservableField<String> by lazy {
        ObservableField<String>()
    }
    val mContentLiveData by lazy {
        MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>>()
    }

    /**
     * The lock covers only the setup that reads and replaces mLoadJob; the launched work runs
     * outside it.
     */
    @Synchronized
    private fun loadListenListById(isAdd: Boolean = false) {
        // Once a page comes back empty the state is Complete, and every later load-more call
        // returns here; loadFirstPage still fetches.
        if (isAdd && mLoadState.value != null && mLoadState.value!!.endOfPaginationReached)  return /*所有数据已加载完时不再请求*/
        // Set directly, so callers must be on the main thread; inside the coroutine postValue is
        // used instead.
        mLoadState.value = LoadState.Loading
        val previous = mLoadJob
        if (!isAdd) previous?.cancel()
        // Captured before launch, so a later increment does not change this request's page.
        val pageNum = mPageNum.get() ?: 1
        mLoadJob = viewModelScope.launch(Dispatchers.IO) {
            if (isAdd) previous?.join()
            val id = mColumnId.get()
            if (id.isNullOrEmpty()) {
                XMLog.e(TAG, "loadListenListById: column id is null!")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("card id is invalid")))
                return@launch
            }
            val flow =
                if (!isTrackListenList) {
                    repository.getAlbumListContent(id, pageNum = pageNum)
                } else {
                    repository.getTrackListContent(id, pageNum = pageNum)
                }
            flow.catch {
                XMLog.e(TAG, "loadListenListById(onError): request is error!")
                // For example, a failing page 3 sets the page back to 2, so the next load-more
                // asks for 3 again.
                if (isAdd) mPageNum.set(mPageNum.get()?.minus(1))
                mLoadState.postValue(LoadState.Error(Exception("request failed")))
            }.collect {
                XMLog.d(TAG, "loadListenListById(onSuccess): $it")
                if (it.items.isNullOrEmpty()) {
                    XMLog.e(TAG, "loadListenListById(onSuccess): body is empty!")
                    // Complete marks end of pagination, which blocks later load-more calls.
                    mLoadState.postValue(LoadState.NotLoading.Complete)
                } else {
                    it.items?.map { item ->
                        (item as MediaItemSource).convertToMediaItem(null)
                    }?.filterNotNull()?.toMutableList()?.let { datas ->
                        // 加载更多时追加到已有列表，否则替换
                        withContext(Dispatchers.Main) {
                            if (isAdd) {
                                // Appends in place to the list already held, or starts one, and
                                // sets that same instance.
                                val value = mContentLiveData.value ?: mutableListOf()
                                value.addAll(datas)
                                mContentLiveData.value = value
                            } else mContentLiveData.value = datas
                        }
                    }
                    // Posted after the main-thread content update has finished.
                    mLoadState.postValue(LoadState.NotLoading.Incomplete)
                }
            }
        }
    }

    fun loadFirstPage() {
        mPageNum.set(1)
        loadListenListById()
    }

    fun loadMoreListenContent() {
        // The page is advanced before the request, so page 1 becomes 2; it is reverted if the
        // request fails.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreListenContent: ${mPageNum.get()}")
        loadListenListById(true)
    }

}
