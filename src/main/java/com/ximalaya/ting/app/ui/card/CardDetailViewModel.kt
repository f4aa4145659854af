/*
 * Pages through the media items of one card. loadFirstPage and loadMoreAlbumContent set the page
 * number and then call loadCardAlbumById, which collects the repository flow on the IO dispatcher.
 * Results go into mAlbumContentLiveData, either replacing the list or being appended to it, while
 * mLoadState reports Loading, Incomplete, Complete or Error. mCardId must be set before either
 * call, or the request fails with an error state.
 */
package com.ximalaya.ting.app.ui.card

import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class CardDetailViewModel @Inject constructor() : BaseViewModel() {
    val TAG: String = "CardDetailViewModel"

    @Inject
    lateinit var repository: CardDetailRepository

    /**
     * Holds the page that the next request asks for; it starts at 1 and is moved forward before a
     * load-more request is sent.
     */
    private val mPageNum: ObservableField<Int> = ObservableField(1)

    val mLoadState = MutableLiveData<LoadState>(LoadState.None)

    // Card ID
    val mCardId: ObservableField<String> by lazy {
        ObservableField()
    }

    // 数据集
    val mAlbumContentLiveData: MutableLiveData<MutableList<MediaItem>> by lazy {
        MutableLiveData<MutableList<MediaItem>>()
    }

    /**
     * 根据Card ID加载数据
     *
     * @param isAdd 是否追加到已有数据之后
     */
    @Synchronized
    private fun loadCardAlbumById(
            isAdd: Boolean = false
    ) {
        // Stops with no request once the current state marks the end of pagination, which happens
        // after an empty page posts NotLoading.Complete below.
        if (mLoadState.value != null && (mLoadState.value!!.endOfPaginationReached)) return
        // Set directly, not posted, so the caller must be on the main thread; this makes Loading
        // visible before the coroutine starts.
        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val cardId = mCardId.get()
            if (cardId.isNullOrEmpty()) {
                XMLog.e(TAG, "loadCardAlbumById: card id is null!")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("card id is invalid")))
                return@launch
            }
            repository.getCardDetailContent(
                            cardId = cardId,
                            pageNum = mPageNum.get() ?: 1,
                            pageSize = 15
                    ).catch {
                        XMLog.e(
                                tag = TAG,
                                msg = "loadCardAlbumById(onError): request is error!"
                        )
                        // A failed next page gives its page number back, so a retry asks for it again.
                        if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                        mLoadState.postValue(LoadState.Error(Exception("request failed")))
                    }.collect {
                        XMLog.d(
                                tag = TAG,
                                msg = "loadCardAlbumById(onSuccess): $it"
                        )
                        // Only a non-empty list counts as data; a null response, null items or an
                        // empty list all go to the Complete branch.
                        if (it?.items?.isNotEmpty() == true) {
                            if (isAdd) {
                                // The new items are appended to a copy of the list already held,
                                // and that new list instance is posted.
                                val temp = mAlbumContentLiveData.value?.toMutableList()
                                it.items?.toMutableList()?.let { newItems -> temp?.addAll(newItems) }
                                mAlbumContentLiveData.postValue(temp)
                            } else {
                                mAlbumContentLiveData.postValue(it.items?.toMutableList())
                            }
                            mLoadState.postValue(LoadState.NotLoading.Incomplete)
                        } else {
                            XMLog.e(
                                    tag = TAG,
                                    msg = "loadCardAlbumById(onSuccess): body is empty!"
                            )
                            // After this state, later calls to loadCardAlbumById return at the
                            // guard above.
                            mLoadState.postValue(LoadState.NotLoading.Complete)
                        }

                    }
        }
    }

    fun loadFirstPage() {
        mPageNum.set(1)
        loadCardAlbumById()
    }

    fun loadMoreAlbumContent() {
        val currentPage = mPageNum.get()
        // For example, if page 1 is loaded, this sets 2; if page 2 then fails, the catch block
        // sets it back to 1.
        mPageNum.set(currentPage?.plus(1))
        XMLog.d(
                tag = TAG,
                msg = "loadMoreAlbumContent: ${mPageNum.get()}"
        )
        loadCardAlbumById(true)
    }
}
