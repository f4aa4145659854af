/*
 * Loads pages of the user's album listen history from UserRepository and publishes them through a
 * LiveData that callers get from getListenHistoryOfAlbum. Call the getter before fetching, because
 * results go to whichever instance the field holds when they arrive, and are silently dropped
 * while it is null.
 */
package com.ximalaya.ting.app.ui.mylisten.viewmodel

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
class MyListenHistoryViewModel @Inject constructor(private val repository: UserRepository) :
    BaseViewModel() {

    private var listenHistoryOfAlbum: MutableLiveData<PagingResponse>? = null

    fun fetchListenHistoryOfAlbum(pagingInfo : PagingInfo) {
        if (pagingInfo.isFirstPage) {
            // Only the first page triggers the initial loading view, so later pages load without
            // it.
            postShowInitLoadViewEvent(true)
        }
        viewModelScope.launch {
            repository.fetchListenHistoryOfAlbum(pagingInfo.page, pagingInfo.pageSize)
                .catch {
                    // A failing flow is turned into a PagingResponse built from false, 0 and null,
                    // so observers get a value instead of an exception.
                    listenHistoryOfAlbum?.postValue(PagingResponse(false, 0, null))
                }
                .collect {
                    listenHistoryOfAlbum?.postValue(it)
                }
        }
    }

    // Each call replaces the backing LiveData with a fresh instance.
    fun getListenHistoryOfAlbum(): LiveData<PagingResponse>? {
        return MutableLiveData<PagingResponse>().also { this.listenHistoryOfAlbum = it }
    }
}
