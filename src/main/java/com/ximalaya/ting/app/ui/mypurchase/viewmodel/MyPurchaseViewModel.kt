/*
 * Loads pages of purchased albums from the repository and posts each result to a LiveData that the
 * screen observes. getPurchasedAlbums must be called before fetchPurchasedAlbums, because results
 * are posted through null-safe calls and are dropped while the holder is still null.
 */
package com.ximalaya.ting.app.ui.mypurchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.common.model.PagingInfo
import com.ximalaya.ting.sdk.model.PagingResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class MyPurchaseViewModel @Inject constructor(
    private val repository: UserRepository
) : BaseViewModel() {
    private var purchasedAlbums: MutableLiveData<PagingResponse>? = null


    fun fetchPurchasedAlbums(pagingInfo: PagingInfo) {
        // Only the first page turns on the initial loading view; later pages load without it.
        if (pagingInfo.isFirstPage) {
            postShowInitLoadViewEvent(true)
        }
        viewModelScope.launch {
            repository.fetchPurchasedAlbums(pagingInfo.page, pagingInfo.pageSize)
                .catch {
                    // If the flow throws, observers get PagingResponse(false, 0, null) instead of
                    // no value, and the coroutine does not fail.
                    purchasedAlbums?.postValue(PagingResponse(false, 0, null))
                }
                .collect {
                    purchasedAlbums?.postValue(it)
                }
        }
    }


    fun getPurchasedAlbums(): LiveData<PagingResponse>?  {
        // A new holder is made on every call, so observers of an earlier returned LiveData stop
        // receiving results.
        purchasedAlbums = MutableLiveData<PagingResponse>()
        return purchasedAlbums
    }
}
