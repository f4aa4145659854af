/*
 * Loads a paged list of albums similar to the album in a media URI, and switches to a
 * guess-you-like list when the first similar request returns nothing. Callers set mAlbumId, then
 * call loadFirstPage and later loadMoreAlbumContent. Both paths run loadSimilarAlbumById, which
 * builds request parameters from the page counter and posts results to mSimilarContentLiveData.
 * Paging progress goes to mLoadState, while an invalid id or a failed first page goes to
 * loadErrorPageState. The page counter is raised before each load-more request and lowered again
 * if that request fails.
 */
package com.ximalaya.ting.app.ui.similar

import android.net.Uri
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

@HiltViewModel
class SimilarViewModel @Inject constructor() : BaseViewModel() {

    internal val TAG = "SimilarViewModel"

    /** 一页加载的数据 */
    private val mPageSize = "15"

    /** 页码 */
    private val mPageNum = ObservableField(1)

    /** 当前页面的状态 */
    val mLoadState = MutableLiveData<LoadState>()

    /** 第一页加载失败 */
    val loadErrorPageState = MutableLiveData<LoadState>()

    /**
     * Becomes true once the first similar page comes back empty before any list was posted; from
     * then on loadFirstPage takes the guess-you-like path instead of requesting similar albums.
     */
    var isLoadGuessLike = false

    /** 专辑id */
    val mAlbumId by lazy { ObservableField<String>() }

    @Inject
    lateinit var repository: SimilarRepository

    /** 专辑/卫星频道的简要信息 */
    val mSimilarContentLiveData by lazy { MutableLiveData<List<SmartApiRecommendInfo>>() }

    /**
     * 拉取猜你喜欢数据
     */
    private fun loadGuessLikeWhenSimilarEmpty() {
        XMLog.i(TAG, "loadGuessLikeWhenSimilarEmpty: ")
        this.viewModelScope.launch(Dispatchers.IO) {
            val params = LinkedHashMap<String, String>()
            // The guess-you-like request asks for up to 30 items in one call with no page number,
            // so both success and failure end with Complete and no further pages are requested.
            params["limit"] = "30"
            repository.getGuessLikeList(params)
                .catch { e ->
                    XMLog.e(TAG, "loadGuessLikeWhenSimilarEmpty: $e")
                    mLoadState.postValue(LoadState.NotLoading.Complete)
                }.collect {
                    XMLog.i(TAG, "loadGuessLikeWhenSimilarEmpty: ${it.size}")
                    // Each item becomes a SmartApiRecommendInfo with null as its second argument,
                    // so the same LiveData and list can show both sources.
                    val listData = it.map { it1 ->
                        SmartApiRecommendInfo(it1.album, null, it1.recSrc, it1.recTrack, it1.recReason)
                    }.toMutableList()
                    mSimilarContentLiveData.postValue(listData)
                    mLoadState.postValue(LoadState.NotLoading.Complete)
                }
        }
    }

    /**
     * 根据Id获取该专辑的相似列表
     */
    @Synchronized
    private fun loadSimilarAlbumById(loadMore: Boolean = false) {
        // 如果不能加载新的内容 则跳出
        if (loadMore && mLoadState.value?.endOfPaginationReached == true) return
        // Set with value on the caller's thread before the IO coroutine starts; every later state
        // change is sent from the IO thread with postValue.
        mLoadState.value = LoadState.Loading
        this.viewModelScope.launch(Dispatchers.IO) {
            val mediaId = mAlbumId.get() ?: ""
            // 判断专辑id的有效性
            if (mediaId.isEmpty()) {
                XMLog.e(TAG, "loadSimilarAlbumById: media id is null!")
                loadErrorPageState.postValue(LoadState.Error(IllegalArgumentException("album id is invalid")))
                return@launch
            }
            // mAlbumId holds a URI string and the albumId extension reads the album id from it; an
            // empty id at either step reports a full-page error, not a paging error.
            val uri = Uri.parse(mediaId)
            val albumId = uri.albumId ?: ""
            if (albumId.isEmpty()) {
                XMLog.e(TAG, "loadSimilarAlbumById: album id is null!")
                loadErrorPageState.postValue(LoadState.Error(IllegalArgumentException("album id is invalid")))
                return@launch
            }

            val params = LinkedHashMap<String, String>()
            params["album_id"] = albumId
            params["page_no"] = mPageNum.get().toString()
            params["page_size"] = mPageSize
            repository.getSimilarAlbumList(params)
                .catch { e ->
                    XMLog.e(TAG, "loadSimilarAlbumById(onError): request is error!")
                    // A failed load-more lowers the page number by one, so a retry asks for the
                    // same page: if page 3 fails, the counter goes back to 2 and the next
                    // load-more asks for 3 again.
                    if (loadMore) {
                        mPageNum.set(mPageNum.get()?.minus(1))
                        mLoadState.postValue(LoadState.Error(Exception(e)))
                    } else {
                        loadErrorPageState.postValue(LoadState.Error(Exception(e)))
                    }
                }
                .collect { list ->
                    XMLog.d(TAG, "loadSimilarAlbumById(onSuccess): ${list.size}")
                    if (list.isEmpty()) {
                        XMLog.e(TAG, "loadSimilarAlbumById(onSuccess): body is empty!")

                        // 还没有任何相似内容 需要加载猜你喜欢
                        if (mSimilarContentLiveData.value == null) {
                            isLoadGuessLike = true
                            loadFirstPage()
                        } else {
                            // An empty page after earlier content marks the end of paging.
                            mLoadState.postValue(LoadState.NotLoading.Complete)
                        }
                    } else {
                        if (loadMore) {
                            // Appends to a copy of the current list and posts the new list.
                            val currentList = mSimilarContentLiveData.value?.toMutableList()
                            currentList?.addAll(list)
                            mSimilarContentLiveData.postValue(currentList)
                        } else {
                            mSimilarContentLiveData.postValue(list.toMutableList())
                        }

                        // A non-empty page always reports Incomplete, so the end of paging is
                        // found only when a later page comes back empty.
                        mLoadState.postValue(LoadState.NotLoading.Incomplete)
                    }
                }
        }
    }

    /**
     * 获取第一页的数据
     */
    fun loadFirstPage() {
        if (isLoadGuessLike) {
            loadGuessLikeWhenSimilarEmpty()
        } else {
            // Resets to page 1 so a reload starts from the beginning.
            mPageNum.set(1)
            loadSimilarAlbumById()
        }
    }

    /**
     * 获取下一页的相似内容
     */
    fun loadMoreAlbumContent() {
        // The counter is raised before the request, so the first call after page 1 asks for page
        // 2.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreSimilarContent: ${mPageNum.get()}")
        loadSimilarAlbumById(true)
    }
}
