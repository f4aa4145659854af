/*
 * Loads pages of subscribed albums and resets a media item's updated-track count through the
 * injected repository, posting each result to LiveData from coroutines in the view model scope.
 * Call getSubscribedAlbums before fetchSubscribedAlbums, because fetch results reach only the
 * LiveData it last returned.
 */
package com.ximalaya.ting.app.ui.mysubscription.viewmodel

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
class MySubscriptionViewModel @Inject constructor(private val repository: UserRepository) : BaseViewModel() {
    /**
     * Stays null until getSubscribedAlbums runs, so fetch results posted before then are dropped
     * by the safe calls.
     */
    private var subscribedAlbums: MutableLiveData<PagingResponse>? = null
    val resetUpdatedTrackCountResult = MutableLiveData<Boolean>()

    fun fetchSubscribedAlbums(pagingInfo: PagingInfo) {
        if (pagingInfo.isFirstPage) {
            // Only the first page shows the initial loading view, so later pages load without it.
            postShowInitLoadViewEvent(true)
        }
        viewModelScope.launch {
            repository.fetchSubscribedAlbums(pagingInfo.page, pagingInfo.pageSize)
                .catch {
                    // A failed fetch still posts a response, built with false, 0 and null, so the
                    // observer sees the failure.
                    subscribedAlbums?.postValue(PagingResponse(false, 0, null))
                }
                .collect {
                    subscribedAlbums?.postValue(it)
                }
        }
    }

    // Each call replaces the LiveData that fetch results are posted to.
    fun getSubscribedAlbums(): LiveData<PagingResponse>? = MutableLiveData<PagingResponse>().apply {
        subscribedAlbums = this
    }

    fun resetUpdatedTrackCount(mediaId: String) {
        viewModelScope.launch {
            repository.resetUpdatedTrackCount(mediaId)
                .catch {
                    // Errors are ignored; no result is posted.
                }
                .collect {
                    resetUpdatedTrackCountResult.postValue(it)
                }
        }
    }
}
