/*
 * Keeps the player queue list and the paging state for loading more items before and after it.
 * queueItems mirrors the SDK queue, and each new list cancels pending timers and clears both end
 * flags. loadNextPage and loadPreviousPage collect results from the player service. Code 0 starts
 * a 1.5 second timer that resets the state, and -7 cancels that timer and marks the end.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PlayerPlayListSubModel(private val playerViewModel: PlayerViewModel) {

    /**
     * NotLoading(true) marks the end of the list in that direction, and NotLoading(false) means
     * more may be loaded.
     */
    val nextPageLoadState = MutableLiveData(LoadState.NotLoading(false))
    val previousPageLoadState = MutableLiveData(LoadState.NotLoading(false))

    /**
     * Lazy, so the owner's scope and service are read on first use rather than while the owner may
     * still be constructing this object.
     */
    private val viewModelScope: CoroutineScope by lazy { playerViewModel.viewModelScope }
    private val playerService: IPlayerService by lazy { playerViewModel.playerService }

    internal val queueItems = MediatorLiveData<List<MediaSessionCompat.QueueItem>>(null).apply {
        // Any new queue list drops pending resets and clears both end-of-list flags before it is
        // set, so paging can start again on the new queue.
        addSource(CarSDK.instance.queueItem) { newList ->
            mWaitingLoadPreviousJob?.cancel()
            mWaitingLoadNextJob?.cancel()
            previousPageLoadState.value = LoadState.NotLoading(false)
            nextPageLoadState.value = LoadState.NotLoading(false)
            value = newList
        }
    }
    private fun dLog(msg:String){
        XMLog.d(TAG,msg)
    }
    private val TAG = "XMLY-PlayListSubModel"

    private var mWaitingLoadNextJob:Job? = null
    private var mWaitingLoadPreviousJob:Job? = null

    // 加载成功后等待1.5秒再重置加载状态
    @Synchronized
    private fun waitLoadNext(){
        mWaitingLoadNextJob?.cancel()
        // Cancelling the old job first restarts the 1.5 second wait on each success, so the reset
        // fires 1.5 seconds after the last one.
        mWaitingLoadNextJob = viewModelScope.launch {
            delay(1500)
            nextPageLoadState.postValue(LoadState.NotLoading(false))
        }
    }
    @Synchronized
    private fun waitLoadPrevious(){
        mWaitingLoadPreviousJob?.cancel()
        mWaitingLoadPreviousJob = viewModelScope.launch {
            delay(1500)
            previousPageLoadState.postValue(LoadState.NotLoading(false))
        }
    }

    fun clear(){
        dLog("clear - removing CarSDK LiveData sources")
        // After removal, queueItems stops following SDK updates and keeps its last list.
        queueItems.removeSource(CarSDK.instance.queueItem)
    }

    fun getQueueItems(): MediatorLiveData<List<MediaSessionCompat.QueueItem>> {
        return queueItems
    }

    fun loadNextPage(){
        viewModelScope.launch(Dispatchers.IO) {
            playerService.loadNextPage().collect {
                // A null bundle or a missing key gives a code that matches neither branch, so the
                // state is left as it is.
                val errCode = it.second?.getInt("xm_err_code")
                dLog("加载下一页结果:$errCode")
                when (errCode) {
                    0 -> {
                        waitLoadNext()
                    }
                    // 已无更多数据
                    -7 -> {
                        // Joining first ensures a pending reset cannot overwrite the end flag
                        // after it is posted.
                        mWaitingLoadNextJob?.cancelAndJoin()
                        nextPageLoadState.postValue(LoadState.NotLoading(true))
                    }
                }
            }
        }
    }

    fun loadPreviousPage(){
        viewModelScope.launch(Dispatchers.IO) {
            playerService.loadPreviousPage().collect {
                val errCode = it.second?.getInt("xm_err_code")
                dLog("加载上一页结果:$errCode")
                when (errCode) {
                    0 -> {
                        waitLoadPrevious()
                    }
                    // 已无更多数据
                    -7 -> {
                        mWaitingLoadPreviousJob?.cancelAndJoin()
                        previousPageLoadState.postValue(LoadState.NotLoading(true))
                    }
                }
            }
        }
    }

    fun reset(){
        // Blocks the calling thread until both timers have stopped, so no stale reset lands after
        // these two posts.
        runBlocking {  
            mWaitingLoadPreviousJob?.cancelAndJoin()
            mWaitingLoadNextJob?.cancelAndJoin()
            previousPageLoadState.postValue(LoadState.NotLoading(false))
            nextPageLoadState.postValue(LoadState.NotLoading(false))
        }
    }
}
