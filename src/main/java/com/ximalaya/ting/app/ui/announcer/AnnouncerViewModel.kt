/*
 * Loads an announcer's albums page by page by subscribing to the announcer id on the car SDK's
 * media browser, with page number and page size in the options. Results go to three LiveData: the
 * album list, a paging load state and a separate error-page state. loadFirstPage resets to page 1
 * and replaces the list. loadMoreAlbumContent moves to the next page and appends. Both go through
 * one synchronized loader, and mAnnouncerId must be set before either is called.
 */
package com.ximalaya.ting.app.ui.announcer

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class AnnouncerViewModel @Inject constructor(

) : BaseViewModel() {

    private val TAG: String = "AnnouncerViewModel"

    /**
     * Sent as the page size, and also used to work out the last page from the reported total.
     */
    private val mPageSize = 15
    /**
     * The page number starts at 1. get() can return null, which is why each read gives a default.
     */
    private val mPageNum = ObservableField(1)
    val mLoadState = MutableLiveData<LoadState?>()
    val loadErrorPageState = MutableLiveData<LoadState?>()
    /**subscribe 的 parentId*/
    val mAnnouncerId: ObservableField<String> by lazy { ObservableField<String>() }

    /**主播专辑列表*/
    val mAlbumContentLiveData: MutableLiveData<MutableList<MediaBrowserCompat.MediaItem>> by lazy { MutableLiveData() }

    /**
     * Reads and then sets mLoadState.value, which LiveData only allows on the main thread, so
     * callers must be on it. The callbacks below use postValue.
     */
    @Synchronized
    private fun loadAnnouncerAlbumById(isAdd : Boolean = false){
        // Once a NotLoading state has endOfPaginationReached set, including Complete, every later
        // call returns here. No code in this class clears that state.
        mLoadState.value?.let {
            /**已经加载完*/
            if (it.endOfPaginationReached){
                return
            }
        }
        mLoadState.value = LoadState.Loading

        viewModelScope.launch(Dispatchers.Main) {
            val parentId = mAnnouncerId.get() ?: ""
            // An unset or empty id posts an error only to the error-page state, so mLoadState
            // stays Loading.
            if (parentId.isEmpty()){
                XMLog.e(TAG,"loadAnnouncerAlbumById: announcer id is null!")
                loadErrorPageState.postValue(LoadState.Error(IllegalArgumentException("announcer id is invalid")))
                return@launch
            }

            val options = Bundle()
            options.putInt(MediaBrowserCompat.EXTRA_PAGE, mPageNum.get() ?: 1)
            options.putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, mPageSize)
            // If mediaBrowser is null, no subscription is made and no callback will update the
            // states.
            CarSDK.instance.mediaBrowser?.subscribe(parentId,options,object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(
                    parentId: String,
                    children: List<MediaBrowserCompat.MediaItem>,
                    options: Bundle
                ) {
                    super.onChildrenLoaded(parentId, children, options)

                    // An empty page leaves the list as it was, but the load state is still updated
                    // from the total below.
                    if (children.isEmpty()){
                        XMLog.e(TAG,"loadAnnouncerAlbumById(onSuccess): children is empty!")
                    } else {
                        if (isAdd){
                            // Appends to a copy of the current list and posts the new instance.
                            // If no list exists yet, null is posted.
                            val curList = mAlbumContentLiveData.value?.toMutableList()
                            curList?.addAll(children)
                            mAlbumContentLiveData.postValue(curList)
                        } else {
                            mAlbumContentLiveData.postValue(children.toMutableList())
                        }
                    }
                    // The load state is updated only when the options carry a total. Otherwise it
                    // stays Loading.
                    options.getIntOrNull("total")?.let {
                        if (it <= 0){
                            mLoadState.postValue(LoadState.NotLoading.Complete)
                        } else {
                            // The end is reached once the current page is at least the page count.
                            // For example, a total of 31 gives (30)/15+1 = 3 pages, so page 2
                            // gives false and page 3 gives true.
                            mLoadState.postValue(LoadState.NotLoading((mPageNum.get() ?: 0) >= (it - 1) / mPageSize + 1))
                        }
                    }
                }

                override fun onError(parentId: String, options: Bundle) {
                    super.onError(parentId, options)
                    Log.e(TAG,"loadAnnouncerAlbumById(onError): request is error!")
                    // A failed next page gives its page number back, and the load state ends in
                    // Error, as the error-page state does.
                    if (isAdd) mPageNum.set((mPageNum.get() ?: 2) - 1)
                    // The error's message is the parentId, and both states receive an error.
                    mLoadState.postValue(LoadState.Error(Exception(parentId)))
                    loadErrorPageState.postValue(LoadState.Error(Exception(parentId)))

                }
            })
        }
    }
    fun loadFirstPage(){
        mPageNum.set(1)
        loadAnnouncerAlbumById()
    }

    fun loadMoreAlbumContent(){
        // If the page number is null, null stays set, and the loader then sends page 1.
        mPageNum.set(mPageNum.get()?.plus(1))
        XMLog.d(TAG,"loadMoreSimilarContent: ${mPageNum.get()}")
        loadAnnouncerAlbumById(true)
    }
}
