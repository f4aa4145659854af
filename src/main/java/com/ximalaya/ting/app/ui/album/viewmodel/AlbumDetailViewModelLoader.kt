/*
 * Serves album track page requests from a channel one at a time and publishes each result to the
 * view model's state on the main thread. Until the tracks loader has a page, every request is
 * treated as an initial load. A successful load sets the target position, copies the track list
 * and updates tracks, tags, totals and paging states. A failed load marks errors for the affected
 * direction. After an initial load that replaces existing data, the loop sends itself a
 * previous-page request.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.ui.album.model.AlbumTracksLoader
import com.ximalaya.ting.common.utils.ext.player.tagUrlList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Runs until the channel is closed or a non-timeout cancellation is rethrown; consumeEach then
 * cancels the channel, so later sends go unserved.
 */
internal suspend fun AlbumDetailViewModel.runLoaderLoop(
    newChannel: Channel<AlbumDetailViewModel.LoadType>,
    tracksLoader: AlbumTracksLoader
) {
    newChannel.consumeEach { request ->
        val realRequest = if (tracksLoader.lastPage < 0) {
            AlbumDetailViewModel.LoadType.INIT
        } else request
        val pageNum = tracksLoader.initPage
        dLog("Album开始加载:$realRequest pageNo=$pageNum")
        var loadOk = false
        try {
            when (realRequest) {
                AlbumDetailViewModel.LoadType.NEXT -> tracksLoader.loadNext()
                AlbumDetailViewModel.LoadType.PREVIOUS -> tracksLoader.loadPrevious()
                else -> tracksLoader.init()
            }
            loadOk = true
        } catch (ex: Throwable) {
            dLog(ex.stackTraceToString())
            // TimeoutCancellationException subclasses CancellationException, so a timed-out load
            // counts as an ordinary failure and the loop continues; other cancellations must
            // propagate to stop the coroutine.
            if (ex !is TimeoutCancellationException && ex is CancellationException) {
                // rethrow
                throw ex
            }
        }
        dLog("加载结果:$loadOk")
        if (loadOk) {
            // 初始加载时定位目标位置：有初始曲目则查找其下标，否则为 0
            val trackList = tracksLoader.data
            val trackId = tracksLoader.initTrackId
            // Example: on INIT, if the third track's media id matches initTrackId, the position is
            // 2; with no match it is null; with a blank or null id it is 0. NEXT and PREVIOUS
            // results leave it null.
            val targetPosition =
                if (realRequest == AlbumDetailViewModel.LoadType.INIT && trackId != null && trackId.isNotBlank()) {
                    trackList.indexOfFirst {
                        MediaIdUtils.equals(
                            it.mediaId,
                            trackId
                        )
                    }.let { dataPosition ->
                        if (dataPosition < 0) {
                            null
                        } else {
                            dataPosition
                        }
                    }
                } else if (realRequest == AlbumDetailViewModel.LoadType.INIT) {
                    0
                } else {
                    null
                }
            this.targetPosition = targetPosition

            // The copy gives observers a snapshot that later loads into tracksLoader.data cannot
            // change.
            val trackListCopy = ArrayList(tracksLoader.data)
            // 检查数据中是否有任何带 tag 的轨道
            val hasAnyTags = trackListCopy.any { track ->
                track.tagUrlList?.isNotEmpty() == true
            }
            withContext(Dispatchers.Main) {
                this@runLoaderLoop.showTag.value = hasAnyTags
                // This is read before tracks is replaced, so it tells whether data was already
                // shown.
                val oldData = this@runLoaderLoop.tracks.value != null
                this@runLoaderLoop.tracks.value = trackListCopy
                this@runLoaderLoop.totalPage.value = tracksLoader.totalPage
                this@runLoaderLoop.totalTracksCount.value = tracksLoader.total
                // NotLoading's flag marks the end of paging: no next page means the list end is
                // reached.
                this@runLoaderLoop.loadNextPageState.value =
                    LoadState.NotLoading(!tracksLoader.hasNextPage())
                this@runLoaderLoop.loadPreviousPageState.value =
                    LoadState.NotLoading(!tracksLoader.hasPreviousPage())
                // 已有数据且为初始加载时，若存在上一页则提前加载上一页
                if (oldData && realRequest == AlbumDetailViewModel.LoadType.INIT && tracksLoader.hasPreviousPage()) {
                    dLog("Preemptive loading of the previous page")
                    // trySend does not suspend here; the request is handled on a later pass of
                    // this same loop once the current one finishes.
                    newChannel.trySend(AlbumDetailViewModel.LoadType.PREVIOUS)
                }
                // 初次加载则修改加载页码
                if (realRequest == AlbumDetailViewModel.LoadType.INIT) {
                    this@runLoaderLoop.pickedPage = tracksLoader.lastPage
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                when (realRequest) {
                    AlbumDetailViewModel.LoadType.NEXT -> {
                        this@runLoaderLoop.loadNextPageState.value =
                            LoadState.Error(UnknownError())
                    }

                    AlbumDetailViewModel.LoadType.PREVIOUS -> {
                        this@runLoaderLoop.loadPreviousPageState.value =
                            LoadState.Error(UnknownError())
                    }

                    else -> {
                        // An initial load failure leaves nothing to page from, so both directions
                        // and the whole-page error state are set.
                        this@runLoaderLoop.loadNextPageState.value =
                            LoadState.Error(UnknownError())
                        this@runLoaderLoop.loadPreviousPageState.value =
                            LoadState.Error(UnknownError())
                        this@runLoaderLoop.loadErrorPageState.value =
                            LoadState.Error(UnknownError())
                    }
                }
            }
        }
    }
}
