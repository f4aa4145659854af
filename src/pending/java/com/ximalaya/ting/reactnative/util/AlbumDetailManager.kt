package com.ximalaya.ting.reactnative.util

import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asLiveData
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.ui.album.model.AlbumTracksLoader
import com.ximalaya.ting.common.utils.ext.player.getPlayListId
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

/**
 *
 * 专辑详情管理,业务内部处理数据，外部界面只观察相关 live data 变化
 * 业务处理前请先调用[initialize]
 *
 */
object AlbumDetailManager {

    //当前专辑数据
    val album = MutableLiveData<MediaBrowserCompat.MediaItem>()

    /**
     * False when no album is loaded.
     */
    fun checkUnFav(): Boolean = album.value?.getFavored(this.albumMediaId)?.not() ?: false

    //专辑内容数据
    var trackPageDataList: MediatorLiveData<List<TrackPageData>>? = null

    //分页状态
    val pageState = MutableLiveData<PageState>()

    //列表排序状态
    val isRecordDesc = MutableLiveData<Boolean>().apply { value = false }

    //当前播放列表匹配
    var playListMatch: MediatorLiveData<Boolean>? = null
    /**
     * Empty means no album is bound.
     */
    var albumMediaId:String = ""
        private set
    private var reqLifecycle: Lifecycle? = null

    /**
     * Falls back to the process lifecycle when no page lifecycle is bound, as after stop().
     */
    private val lifecycle: Lifecycle
        get() = reqLifecycle ?: ProcessLifecycleOwner.get().lifecycle

    private val playerService = PlayService.INSTANCE

    //由本管理器创建、需要随页面清理的 live data
    private val liveDataList = mutableListOf<MutableLiveData<*>>()

    /**
     * SupervisorJob keeps one failed child from cancelling the other loads.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun initialize(albumMediaId: String, reqLifecycle: Lifecycle) {
        stop()
        this.albumMediaId = albumMediaId
        this.reqLifecycle = reqLifecycle
        this.pageState.value = PageState.NONE
        // A new scope for each album; the handler swallows uncaught coroutine exceptions so a
        // failed load does not crash the process.
        this.scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

        removeOldObserver()
        initLiveData()
        playerService.addRecentlyPlayed(albumMediaId)//埋点
    }

    private fun initLiveData() {
        playerService.apply {
            isPlaying.addForeverObserver { checkPlaying() }
            //更新播放状态 - 该方法用于刷新播放按钮UI显示
            playbackState.addForeverObserver { checkPlaying() }
        }
        //更新当前播放列表匹配状态
        this.playListMatch = createManagedMediatorLiveData<Boolean>().apply {
            addSource(playerService.playingMetadata) {
                // Uses the albumMediaId current at each metadata change, not the one at creation.
                value = MediaIdUtils.equals(it.getPlayListId(), this@AlbumDetailManager.albumMediaId)
            }
        }
    }

    private fun <T> createManagedLiveData(): MutableLiveData<T> {
        return MutableLiveData<T>().also { liveData ->
            liveDataList.add(liveData)
            liveData.addForeverObserver {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
                    liveDataList.remove(liveData)
                }
            }
        }
    }

    //当前页面的liveData移除
    private fun <T> createManagedMediatorLiveData(): MediatorLiveData<T> {
        return MediatorLiveData<T>().also { liveData ->
            liveDataList.add(liveData)
            liveData.addForeverObserver {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
                    liveDataList.remove(liveData)
                }
            }
        }
    }

    fun dLog(msg: String) {
        Log.d("AlbumDetailManager", msg)
    }

    fun stop() {
        clearData()
        this.mTracksLoader = null
        this.reqLifecycle = null
        this.albumMediaId = ""
        removeOldObserver()
    }

    fun loadAlbumDetail(albumId: String) {
        val albumMediaId = createMediaId(
            MediaIDMakerInfo(
                albumId = albumId,
                mediaType = MediaType.ALBUM
            )
        )
        // Runs on IO; LiveData writes switch to Main because setValue is only allowed on the main
        // thread.
        scope.launch {
            val albumItem = playerService.getItem(albumMediaId)
                .catch {
                    dLog("获取专辑详情异常:" + it.stackTraceToString())
                    if (album.value == null) {
                        withContext(Dispatchers.Main) {
                            album.value = null
                        }
                    }
                }
                .firstOrNull()
                ?: return@launch

            withContext(Dispatchers.Main) {
                album.value = albumItem
                // Only a Boolean true under this key gives descending order; a missing key or any
                // other value gives false.
                isRecordDesc.value = albumItem.description.extras?.get("is_records_desc") == true
            }
        }
    }

    /**
     * rn 调用触发初次加载
     */
    fun loadData() {
        scope.launch {
            loadTracks()
        }
    }

    private var mTracksLoader: AlbumTracksLoader? = null

    //加载onPage页面上的track列表分页数据
    private suspend fun loadTracks(order: Int? = null) {
        val record = playerService.getPlayRecord(albumMediaId)
            .catch { it.printStackTrace() }
            .firstOrNull()
        // Starts at the play record's first value, or null when there is no record, with 100 items
        // per page.
        mTracksLoader = AlbumTracksLoader(
            playerService,
            albumMediaId,
            record?.first,
            null,
            100,
            order
        )
        replaceLoader(mTracksLoader!!, false)

    }

    /**
    加载onPage页面上的track列表分页数据
     */
    fun loadPage(page: Int = 0) {
        scope.launch {
            // Does nothing until loadData() has created a loader.
            val tracksLoader = mTracksLoader ?: return@launch
            // Keeps album, page size and order of the current loader; only the page changes.
            val loader = AlbumTracksLoader(
                playerService,
                tracksLoader.albumMediaId,
                page,
                null,
                tracksLoader.pageSize,
                tracksLoader.order
            )
            replaceLoader(loader, true)
        }
    }

    private fun replaceLoader(newLoader: AlbumTracksLoader, isReplacePage: Boolean?) {
        this.mTracksLoader = newLoader
        val pageData = newLoader
            .pageListDataWithStates
            .mapTransform()
            .asLiveData(Dispatchers.Main)
        val current = trackPageDataList
        // A fresh mediator is made on first load or when none exists; a page change adds a source
        // to the existing one, so observers of trackPageDataList stay attached.
        if (isReplacePage != true || current == null) {
            trackPageDataList = createManagedMediatorLiveData<List<TrackPageData>>().apply {
                addSource(pageData) { value = it }
            }
        } else {
            current.addSource(pageData) { current.value = it }
        }
    }

    private fun clearData() {
        // These writes use setValue, so stop() and initialize() must run on the main thread.
        album.value = null
        pageState.value = PageState.NONE
        trackPageDataList = null
    }

    //移除旧对象
    private fun removeOldObserver() {
        for (liveData in liveDataList) {
            if (liveData.hasObservers()) {
                liveData.removeSources(lifecycle)
            }
            liveData.removeForeverAll()
        }
        // Emptied so the next initialize() tracks only its own live data.
        liveDataList.clear()
    }

    //更新当前播放状态
    fun checkPlaying(): Boolean {
        return true
    }
}
