/*
 * Holds the state of one album detail screen as a singleton: `init` stores the album id, restarts
 * the object's own lifecycle, rebuilds every LiveData field and schedules a delayed auto play.
 * `loadData` picks a tracks loader from whether the album is in the player, login state and play
 * history, and separately fetches the album item. `replaceLoader` swaps in that loader with a
 * fresh request channel. One coroutine per channel runs INIT, PREVIOUS and NEXT requests and
 * publishes results on the main thread. `init` must come before any `create*`, `observe` or
 * `launch` call, because they throw until it has run. `release` cancels the scope, closes the
 * channel and clears the album state.
 */
package com.ximalaya.ting.reactnative.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.ui.album.model.AlbumTracksLoader
import com.ximalaya.ting.base.utils.ForegroundBackgroundHelper
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.common.utils.ext.player.isAsc
import com.ximalaya.ting.common.utils.ext.player.isPlaying
import com.ximalaya.ting.common.utils.ext.player.tagUrlList
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 *
 * 专辑详情管理,业务内部处理数据，外部界面只观察相关 live data 变化
 * 业务处理前请先调用[init]
 *
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "ObjectPropertyName")
object AlbumDetailManager : LifecycleOwner {
    /**
     * Set true by `initialize` and false by `release`; `checkInitialization` throws an
     * IllegalStateException while it is false.
     */
    private var isInitialized = false
    private var albumMediaId: String? = null

    // LiveData列表
    private val liveDataList = mutableListOf<LiveData<*>>()
    /**
     * Owned by this object; its state decides whether observers bound to this owner through
     * `observe(this, …)` receive values.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    // 生命周期作用域 主线程
    private var coroutineScope: CoroutineScope? = null
    /**
     * An internal var, so code in the same module can swap the service used by every later load,
     * play and order call.
     */
    internal var playerService = PlayerService.getInstance()
    private var mTracksLoader: AlbumTracksLoader? = null
    /**
     * Request queue of the current loader; every `replaceLoader` call replaces it, and `release`
     * closes it.
     */
    private var mLoadChannel: Channel<LoadType>? = null

    fun init(albumMediaId: String?, isFirstInit: Boolean? = false) {
        // 重新进来的需要重置状态
        if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
            // Dropping a used registry to DESTROYED removes the LiveData observers bound to this
            // owner from the previous visit before `initialize` restarts it.
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
        // A null id returns after the lifecycle reset but before `initialize`, so the previous id,
        // scope and LiveData instances are left as they were.
        if (albumMediaId == null) return
        this.albumMediaId = albumMediaId
        initialize()
        initLiveData()
        // Removes a pending auto play from an earlier `init`, so only the newest one can fire.
        autoPlayRunnable?.let { handler.removeCallbacks(it) }
        // 统一延迟500ms等页面
        autoPlayRunnable = Runnable {
            // Checked when the runnable fires, not when it is posted, so a `release` or a move to
            // background during the 500 ms wait skips the play.
            if (ForegroundBackgroundHelper.mIsForeground && isInitialized) {
                autoPlay(isFirstInit)
            }
        }
        handler.postDelayed(autoPlayRunnable!!, 500)
    }


    private val handler = Handler(Looper.getMainLooper())


    /**
     * `initLiveData` replaces these instances on every `init`, so a screen must read and observe
     * them after `init`; references taken earlier keep pointing at the old objects.
     */
    var isAsc = MutableLiveData<Boolean>()
    var isRecordDesc = MutableLiveData<Boolean>()
    var isCurrentInPlayer = MediatorLiveData<Boolean>()
    var metadata: LiveData<MediaMetadataCompat> = CarSDK.getInstance().metadata
    val playbackState: LiveData<PlaybackStateCompat> = CarSDK.getInstance().playbackState
    var historyMediaId = MutableLiveData<String>()
    var targetPosition = MutableLiveData<Int>()
    var tracks = MutableLiveData<List<MediaBrowserCompat.MediaItem>>()
    var pageData =
        MutableLiveData<PageData<MediaBrowserCompat.MediaItem>>()
    var loadPreviousPageState = MutableLiveData<LoadState>()
    var loadNextPageState = MutableLiveData<LoadState>()
    var loadErrorPageState = MutableLiveData<LoadState>()
    private var defaultIsAsc = MutableLiveData<Boolean>()
    var showTag = MutableLiveData<Boolean>()
    /**
     * -1 means no page was picked; `loadPage` sets it and `release` resets it.
     */
    var pickedPage = -1
        internal set

    var totalPage = MutableLiveData<Int>()
    private var totalCount: Int = -1
        private set
    var totalTracksCount = MutableLiveData<Int>()
    var isLogin = MutableLiveData<Boolean>()
    val album = MutableLiveData<MediaBrowserCompat.MediaItem>()
    var mPlayingCurrent = MutableLiveData<Boolean>()
    /**
     * Each field gets a new instance registered in `liveDataList` and kept active by an empty
     * observer bound to this owner.
     */
    private fun initLiveData() {
        isAsc = createManagedLiveData(null)
        isRecordDesc = createManagedLiveData(null)
        historyMediaId = createManagedLiveData("")
        targetPosition = createManagedLiveData(-1)
        tracks = createManagedLiveData(null)
        pageData = createManagedLiveData(null)
        loadPreviousPageState = createManagedLiveData(null)
        loadNextPageState = createManagedLiveData(null)
        loadErrorPageState = createManagedLiveData(null)
        defaultIsAsc = createManagedLiveData(null)
        showTag = createManagedLiveData(false)
        totalPage = createManagedLiveData(0)
        totalTracksCount = createManagedLiveData(0)
        isLogin = createManagedLiveData(GlobalUserProfileLiveData.isLogin())
        // True when the player's current media id equals `albumMediaId`. For example, album "a"
        // with metadata id "a" posts true. Metadata with no media id leaves the value unchanged.
        isCurrentInPlayer = createManagedMediatorLiveData(false).apply {
            addSource(metadata) {
                it?.description?.mediaId?.let { mediaId ->
                    val temp = this@AlbumDetailManager.albumMediaId == mediaId
                    if (value != temp)
                        this@apply.postValue(temp)
                }
            }
        }
        // Recomputed whenever either source changes, so it follows both a track switch and a
        // play/pause.
        mPlayingCurrent = createManagedMediatorLiveData(false).apply {
            addSource(isCurrentInPlayer) { checkPlaying() }
            addSource(playbackState) { checkPlaying() }
        }
    }

    /**
     * 兼容没有autoPlay的地方，在这处理
     */
    private var autoPlayRunnable: Runnable? = null


    /**
     * 初始化资源
     */
    private fun initialize() {
        // 初始化生命周期
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // ON_CREATE then ON_START leaves the registry in STARTED, the state LiveData needs to
        // count observers bound to this owner as active.
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)

        // Repeated init calls keep the same scope until release resets the flag.
        if (isInitialized) return
        isInitialized = true

        // 初始化协程作用域
        coroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main.immediate +
                    CoroutineExceptionHandler { _, throwable ->
                        Timber.e(throwable, "Albums: ")
                        // Because the job is a SupervisorJob, a failing child is logged here and
                        // does not cancel its sibling coroutines.
                        throwable.printStackTrace()
                    }
        )
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // A second `release` without an `init` in between does nothing.
        if (!isInitialized) return
        isInitialized = false


        // 释放生命周期
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        // ON_DESTROY makes LiveData drop every observer bound to this owner, including the
        // keep-alive ones.
        lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
        // 清理协程作用域
        coroutineScope?.cancel()
        // After this, the `coroutineScope?.launch` calls in `loadData`, `play`, `loadPage` and
        // `togglePlayOrder` do nothing, while `launch()` throws through `checkInitialization`.
        coroutineScope = null
        // 清理定时任务
        autoPlayRunnable?.let { handler.removeCallbacks(it) }
        autoPlayRunnable = null
        // 关闭频道
        if (mLoadChannel != null) try {
            mLoadChannel?.close()
        } catch (_: Exception) {

        }
        mLoadChannel = null

        // 清理LiveData

        mTracksLoader = null
        // Only the registry list is cleared; the LiveData fields keep their last values until the
        // next `init` replaces them.
        liveDataList.clear()
        albumMediaId = null
        pickedPage = -1
    }


    /**
     * Plays the album id only when the player is not playing, album auto play is enabled and the
     * caller passed true; `init` defaults it to false.
     */
    private fun autoPlay(isInit: Boolean? = false) {
        if (!playerService.isPlaying() && AutoPlayManager.isAlbumAutoPlay()) {
            if (isInit == true)
                play(albumMediaId)
        }
    }

    /**
     * 创建LiveData
     * @param initialValue 初始值
     * @return LiveData实例
     */
    fun <T> createLiveData(initialValue: T?): MutableLiveData<T> {
        // Unlike the managed variants, no observer is attached, so the instance stays inactive
        // until someone observes it.
        checkInitialization()
        return MutableLiveData<T>(initialValue).also { liveDataList.add(it) }
    }

    fun <T> createManagedLiveData(initialValue: T?): MutableLiveData<T> {
        checkInitialization()
        val liveData = MutableLiveData<T>(initialValue).also { liveDataList.add(it) }
        // 保持观察，使LiveData在生命周期内处于活跃状态
        liveData.observe(this) { }
        return liveData
    }

    fun <T> createManagedMediatorLiveData(initialValue: T?): MediatorLiveData<T> {
        checkInitialization()
        val liveData = MediatorLiveData<T>(initialValue).also { liveDataList.add(it) }
        // MediatorLiveData需要有活跃的观察者，addSource才会生效
        liveData.observe(this) { }
        return liveData
    }


    /**
     * 检查是否已初始化
     */
    private fun checkInitialization() {
        check(isInitialized) { "Must call initialize() first" }
    }


    /**
     * 添加观察者
     * @param liveData 要观察的LiveData
     * @param observer 观察者回调
     */
    fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        checkInitialization()
        liveData.observe(this, observer)
    }

    /**
     * 添加观察者
     * @receiver 要观察的LiveData
     * @param observer 观察者回调
     */
    fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        // An extension declared inside the object, so it can be called only with the manager in
        // scope; the observer is bound to this owner and is dropped on ON_DESTROY.
        this@AlbumDetailManager.observe(this, Observer { observer(it) })
    }

    /**
     * 移除观察者
     * @param liveData 要移除的LiveData
     */
    fun <T> removeObserver(liveData: LiveData<T>) {
        checkInitialization()
        // This also removes the empty keep-alive observer from `createManaged*`, so a
        // MediatorLiveData passed here stops taking source updates until it is observed again.
        liveData.removeObservers(this)
    }

    /**
     * 获取当前生命周期
     * @return 生命周期对象
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * 启动协程
     * @param block 协程块
     * @return 协程Job
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job? {
        checkInitialization()
        // Once the check passes, the scope is non-null, because `initialize` sets it together with
        // the flag.
        return coroutineScope?.launch(block = block)
    }

    internal fun dLog(msg: String) {
        XMLog.d("AlbumDetailViewModel", msg)
    }

    private fun checkPlaying() {
        // Uses `.value =`, so it must run on the main thread; the mediator sources call it there.
        mPlayingCurrent.value = isCurrentInPlayer.value == true && playbackState.value.isPlaying()
    }

    enum class LoadType {
        INIT,
        PREVIOUS,
        NEXT
    }


    /**
     * Tracks and album detail load in parallel on IO; neither waits for the other.
     */
    fun loadData() {
        coroutineScope?.launch(Dispatchers.IO) { loadTracks() }
        loadAlbumDetail()
    }

    fun loadPage(page: Int) {
        // Recorded before the launch, so the picked page is visible to readers even before the new
        // loader is created.
        pickedPage = page
        coroutineScope?.launch { loadPageBlock(page) }
    }

    fun play(mediaId: String?): Boolean {
        if (mediaId.isNullOrBlank()) return false
        coroutineScope?.launch { playAlbumTrack(mediaId) }
        return true
    }

    fun loadAlbumDetail() {
        albumMediaId?.let {
            if (it.isNotBlank()) {
                coroutineScope?.launch(Dispatchers.IO) { loadAlbumDetailBlock(it) }
            }
        }
    }

    private fun loadPageBlock(page: Int) {
        // Does nothing until `loadTracks` has created a first loader, because album, page size and
        // order are copied from it.
        val tracksLoader = mTracksLoader ?: return
        val loader = AlbumTracksLoader(
            playerService,
            tracksLoader.albumMediaId,
            page,
            null,
            tracksLoader.pageSize,
            tracksLoader.order
        )
        // Passing true marks the resulting loads as coming from a picked page.
        replaceLoader(loader, true)
    }

    private suspend fun loadAlbumDetailBlock(albumMediaId: String) {
        // `firstOrNull` yields null when the flow is empty or failed after `catch`, and the `?:
        // return` then leaves `album` unchanged.
        val albumItem = playerService.getItem(albumMediaId)
            .catch {
                dLog("获取专辑详情异常:" + it.stackTraceToString())
                // Setting null again still notifies the observers of `album`, so the screen learns
                // that the fetch failed.
                if (album.value == null) {
                    withContext(Dispatchers.Main) {
                        album.value = null
                    }
                }
            }
            .firstOrNull()
            ?: return

        withContext(Dispatchers.Main) {
            album.value = albumItem
            // True only when the extra is the Boolean true; a missing extras bundle or key gives
            // false.
            isRecordDesc.value = albumItem.description.extras?.get("is_records_desc") == true
        }
    }

    /**
     * A non-null `specifyOrder`, as passed by `togglePlayOrder`, overrides both the player's order
     * and the stored album order.
     */
    private suspend fun loadTracks(specifyOrder: Boolean? = null) {
        val mediaId = albumMediaId ?: return

        val metadata = this.metadata.value
        val isCurrentInPlayer = isCurrentInPlayer.value == true

        // Reads snapshots of the player values; this runs on IO when called from `loadData` and on
        // the main thread when called from `togglePlayOrder`.
        if (metadata != null && isCurrentInPlayer) {
            dLog("当前播放的是这个专辑")
            val targetOrder = specifyOrder ?: metadata.isAsc
            isAsc.postValue(targetOrder)

            // Stores the order for this album so the next non-playing visit reads it back through
            // `getAlbumOrder`.
            playerService.setAlbumOrder(mediaId, targetOrder)
            val currentMediaId = metadata.description.mediaId
            // Anchors the first page on the track now playing, so INIT can scroll to it.
            replaceLoader(
                AlbumTracksLoader(
                    playerService = playerService,
                    albumMediaId = mediaId,
                    initPage = null,
                    initTrackId = currentMediaId,
                    pageSize = 20,
                    order = targetOrder
                )
            )
        } else {
            dLog("当前播放的不是本专辑")
            val targetOrder = specifyOrder ?: playerService.getAlbumOrder(mediaId)
            this.isAsc.postValue(targetOrder)

            if (isLogin.value == true) {
                dLog("已登录，取这个专辑的播放记录")
                val firstRecord = playerService.getAlbumPlayRecord(mediaId)
                    .catch { it.printStackTrace() }
                    .firstOrNull() as? Pair<*, Bundle>

                val bundle = firstRecord?.second
                val recordMediaId = bundle?.getString("media_id")

                if (!recordMediaId.isNullOrBlank()) {
                    historyMediaId.postValue(recordMediaId)
                    dLog("有历史记录:$recordMediaId")
                    replaceLoader(
                        AlbumTracksLoader(
                            playerService = playerService,
                            albumMediaId = mediaId,
                            initPage = null,
                            initTrackId = recordMediaId,
                            pageSize = 20,
                            order = targetOrder
                        )
                    )
                } else {
                    dLog("没有历史记录")
                    replaceLoader(
                        AlbumTracksLoader(
                            playerService = playerService,
                            albumMediaId = mediaId,
                            initPage = 1,
                            initTrackId = null,
                            pageSize = 20,
                            order = targetOrder
                        )
                    )
                }

            } else {
                dLog("未登录")

                replaceLoader(
                    AlbumTracksLoader(
                        playerService = playerService,
                        albumMediaId = mediaId,
                        initPage = 1,
                        initTrackId = null,
                        pageSize = 20,
                        order = targetOrder
                    )
                )

            }
        }

        // Only the first loader of a visit sets the default order; later toggles leave it as it
        // is.
        if (this.defaultIsAsc.value == null) this.defaultIsAsc.postValue(mTracksLoader?.order)
    }

    /**
     * Synchronized because it is reached both from IO coroutines and from main-thread coroutines,
     * and it swaps two fields that must stay paired.
     */
    @Synchronized
    private fun replaceLoader(tracksLoader: AlbumTracksLoader, isPickedPage: Boolean? = false) {
        mTracksLoader = tracksLoader
        // Cancelling the old channel ends its consumer's `consumeEach`, so late results of the old
        // loader are not published.
        mLoadChannel?.cancel()
        // At most five requests wait in the buffer; `trySend` on a full buffer fails without
        // suspending, and that request is lost.
        val channel = Channel<LoadType>(capacity = 5)
        mLoadChannel = channel
        coroutineScope?.launch(Dispatchers.IO) {
            replaceLoaderBlock(channel, tracksLoader, isPickedPage)
        }
        // INIT waits in the buffer, so it is taken even if the consumer coroutine has not started
        // yet.
        mLoadChannel?.trySend(LoadType.INIT)
    }

    /**
     * One coroutine per loader takes the requests in the order sent; a loader that has not loaded
     * yet runs INIT whatever was asked. Ends when replaceLoader cancels or release closes the
     * channel.
     */
    private suspend fun replaceLoaderBlock(
        channel: Channel<LoadType>,
        tracksLoader: AlbumTracksLoader,
        isPickedPage: Boolean?
    ) {
        channel.consumeEach { request ->
            val realLoadType = if (tracksLoader.lastPage < 0) LoadType.INIT else request
            dLog("Album开始加载:$realLoadType pageNo=${tracksLoader.initPage}")
            val loadOk = try {
                when (realLoadType) {
                    LoadType.NEXT -> tracksLoader.loadNext()
                    LoadType.PREVIOUS -> tracksLoader.loadPrevious()
                    else -> tracksLoader.init()
                }
                true
            } catch (ex: Throwable) {
                dLog(ex.stackTraceToString())
                // A timeout counts as a failed load; any other cancellation ends the loop with its
                // scope.
                if (ex !is TimeoutCancellationException && ex is CancellationException) throw ex
                false
            }
            dLog("加载结果:$loadOk")
            if (!loadOk) {
                withContext(Dispatchers.Main) { applyLoadError(realLoadType) }
                // A failed request ends only itself; the loop goes on with the next queued request
                // on the same loader.
                return@consumeEach
            }
            // A copy, so later loads into the loader leave the published list as it is.
            val newData = ArrayList(tracksLoader.data)
            val trackId = tracksLoader.initTrackId
            // INIT lands on the anchor track (nowhere when the page lacks it), or else on the top.
            val position = when {
                realLoadType != LoadType.INIT -> null
                // For example, anchor "t5" at index 7 sets `targetPosition` to 7, while a missing
                // anchor leaves it untouched.
                trackId.isNullOrBlank() -> 0
                else -> newData.indexOfFirst { MediaIdUtils.equals(it.mediaId, trackId) }
                    .takeIf { it >= 0 }
            }
            withContext(Dispatchers.Main) {
                position?.let { targetPosition.value = it }
                applyTracksLoad(
                    newData.any { it.tagUrlList?.isNotEmpty() == true },
                    newData,
                    tracksLoader,
                    isPickedPage,
                    realLoadType,
                    channel
                )
            }
        }
    }

    /**
     * Returns 0 until a count has been published.
     */
    fun getTotalCount(): Int = totalTracksCount.value ?: 0

    fun getAlbumMediaId(): String? = albumMediaId

    /**
     * Changes the id without resetting anything; `isCurrentInPlayer` compares against the new id
     * only on the next metadata change.
     */
    fun setAlbumMediaId(albumMediaId: String?) {
        this.albumMediaId = albumMediaId
    }

    /**
     * Flips the loader's order. For example, asc (true) becomes desc, and a playing album also
     * gets "desc" as its playlist order. Does nothing before the first loader exists, and the
     * reload replaces the loader.
     */
    fun togglePlayOrder() {
        coroutineScope?.launch {
            val albumMediaId = albumMediaId ?: return@launch
            val currentOrder = mTracksLoader?.order ?: return@launch
            val targetOrder = !currentOrder
            playerService.setAlbumOrder(albumMediaId, targetOrder)
            if (isCurrentInPlayer.value == true) {
                playerService.setPlayListOrder(if (currentOrder) "desc" else "asc")
            }
            loadTracks(targetOrder)
        }
    }

    // 添加下一页加载方法
    fun loadNextPage() {
        dLog("加载下一页")
        // Ignored before the first loader exists, lost when the buffer is full, and run as INIT
        // while the loader has not loaded yet.
        mLoadChannel?.trySend(LoadType.NEXT)
    }

    // 添加上一页加载方法
    fun loadPreviousPage() {
        dLog("加载上一页")
        mLoadChannel?.trySend(LoadType.PREVIOUS)
    }
}
