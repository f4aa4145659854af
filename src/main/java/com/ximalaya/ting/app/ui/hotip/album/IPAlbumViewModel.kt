/*
 * Pages through the albums linked to one hot IP for a list that can load more. A caller sets
 * mHotIPId, then calls loadFirstPage or loadMoreAlbumContent, which adjust the page counter and
 * hand off to loadAlbumById. That method sets Loading, then fetches 15 albums per page from the
 * repository on the IO dispatcher. Results replace or extend mAlbumContentLiveData, and the
 * outcome is posted to mLoadState.
 */
package com.ximalaya.ting.app.ui.hotip.album

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.ui.hotip.HotIPRepository
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class IPAlbumViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var repository: HotIPRepository

    internal val TAG = "IPAlbumViewModel"

    /**
     * Page number sent as page_no: reset to 1 by loadFirstPage, raised by each load-more, and
     * lowered again when a load-more request fails.
     */
    private val mPageNum = ObservableField(1)

    val mLoadState = MutableLiveData<LoadState>(LoadState.None)

    /**
     * 视频IP信息(传递)
     */
    val mHotIPId by lazy { ObservableField<String>() }

    /**
     * IP关联专辑内容
     */
    val mAlbumContentLiveData by lazy { MutableLiveData<MutableList<SmartApiAlbum>>() }

    /**
     * The lock covers only the guard and the Loading assignment; the launched coroutine runs
     * outside it.
     */
    @Synchronized
    private fun loadAlbumById(isAdd: Boolean = false) {
        // Once an empty page has posted Complete, every later load-more call returns here.
        if (isAdd && mLoadState.value?.endOfPaginationReached == true)
            return

        mLoadState.value = LoadState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val hotIpId = mHotIPId.get().orEmpty()
            // An unset or empty id ends the load with an Error and sends no request.
            if (hotIpId.isEmpty()) {
                XMLog.e(TAG, "loadAlbumById: ip id is null!")
                mLoadState.postValue(LoadState.Error(IllegalArgumentException("ip id is invalid")))
                return@launch
            }

            val params = mutableMapOf<String, String>(
                "hot_ip_id" to hotIpId,
                "page_no" to (mPageNum.get() ?: 1).toString()
            )
            params["page_size"] = "15"
            repository.getIPAlbumList(params)
                .catch {
                    XMLog.e(TAG, "loadAlbumById(onError): request is error!")
                    // Only load-more rolls back: if page 3 fails, the counter returns to 2, so the
                    // next load-more asks for page 3 again.
                    if (isAdd) mPageNum.set(mPageNum.get()?.minus(1))
                    mLoadState.postValue(LoadState.Error(Exception("request failed")))
                }
                .collect {
                    XMLog.d(TAG, "loadAlbumById(onSuccess): $it")
                    val items = it.items
                    // An empty page leaves the current list unchanged and posts Complete, even
                    // when it is the first page.
                    if (items.isNullOrEmpty()) {
                        XMLog.e(TAG, "loadAlbumById(onSuccess): body is empty!")
                        mLoadState.postValue(LoadState.NotLoading.Complete)
                    } else {
                        if (isAdd) {
                            // Copies the current list, appends the new items and posts the copy.
                            val temp = mAlbumContentLiveData.value.orEmpty().toMutableList()
                            temp.addAll(it.items?.toMutableList() ?: emptyList())
                            mAlbumContentLiveData.postValue(temp)
                        } else {
                            // A first-page load replaces the whole list.
                            mAlbumContentLiveData.postValue(it.items?.toMutableList())
                        }
                        // Incomplete leaves endOfPaginationReached false, so later load-more calls
                        // pass the guard.
                        mLoadState.postValue(LoadState.NotLoading.Incomplete)
                    }
                }
        }
    }

    fun loadFirstPage() {
        mPageNum.set(1)
        loadAlbumById()
    }

    fun loadMoreAlbumContent() {
        // The page advances before the request and is reverted if the request fails.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG, "loadMoreAlbumContent: ${mPageNum.get()}")
        loadAlbumById(true)
    }
}
