/*
 * Backs an album detail screen by turning one album MediaItem, plus the CarSDK's shared metadata
 * and playbackState streams, into LiveData for album fields, track pages, subscription state,
 * purchase tips, spatial-audio info and play state. Callers must run init(albumMediaId) first: it
 * stores the id, ties isCurrentInPlayer to the player metadata and, after 500 ms and only in the
 * foreground, calls loadData. loadData starts separate coroutines for tracks, spatial info,
 * presale info and album detail. Track paging goes through replaceLoader, which installs a fresh
 * AlbumTracksLoader and command channel; the page methods only queue commands on that channel.
 * Login changes, purchase events and global subscribe events lead to reloads or to direct
 * isSubscribe updates.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.model.AlbumTracksLoader
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.ForegroundBackgroundHelper
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.global.globalPurchaseSuccessEventFlow
import com.ximalaya.ting.common.manager.AutoPlayManager
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.common.utils.ext.combineSources
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.common.utils.ext.player.playListId
import com.ximalaya.ting.common.utils.ext.player.rawAlbumId
import com.ximalaya.ting.common.utils.ext.player.isAsc
import com.ximalaya.ting.common.utils.ext.player.isPlaying
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.global.globalSubscribeEventFlow
import com.ximalaya.ting.sdk.service.IPayService
import com.ximalaya.ting.sdk.service.IUserService
import com.ximalaya.ting.sdk.service.PlayerService
import app.trace.TraceManager2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor takes no arguments, so userService and payService arrive as lateinit fields;
 * reading either before it is set throws UninitializedPropertyAccessException.
 */
@HiltViewModel
class AlbumDetailViewModel @Inject constructor(
) : BaseViewModel() {

    @Inject
    lateinit var userService: IUserService

    @Inject
    lateinit var payService: IPayService

    /**
     * Fetched once at construction and used for every item, order, record, spatial and playback
     * request below.
     */
    private var playerService: PlayerService = PlayerService.getInstance()

    /**
     * Source for most display fields. Each mapping below drops repeated equal values, so one
     * assignment (made only in loadAlbumDetail) refreshes title, cover, tags, announcer, counts
     * and limit expiry together.
     */
    val album = MutableLiveData<MediaItem>()
    val title = album.map { it.description.title }.distinctUntilChanged()
    val albumCover = album.map { it.description.iconUri?.toString() }.distinctUntilChanged()
    /**
     * Null when the album has no extras or no "tags" key.
     */
    val albumTags = album.map { it.description.extras?.getStringArrayList("tags") as List<String>? }.distinctUntilChanged()
    /**
     * Mapped through AlbumDetailViewModelAnnouncer; the two fields below use safe calls because
     * its result can be null.
     */
    val announcer = album.map(AlbumDetailViewModelAnnouncer).distinctUntilChanged()
    val announcerCover = announcer.map { it?.description?.iconUri?.toString() }.distinctUntilChanged()
    val announcerTitle = announcer.map { it?.description?.title }.distinctUntilChanged()
    val description = album.map { it.description.description }.distinctUntilChanged()
    /**
     * Bundle.getLong returns 0 for a missing key, so this shows "0" when extras exist without
     * "play_count", and null only when extras are absent.
     */
    val playCount = album.map { it.description.extras?.getLong("play_count")?.toString() }.distinctUntilChanged()
    val episodeInfo = album.map { it.description.subtitle?.toString() }.distinctUntilChanged()
    val tracks = MutableLiveData<List<MediaItem>?>()
    val loadPreviousPageState = MutableLiveData<LoadState>()
    val loadNextPageState = MutableLiveData<LoadState>()
    val loadErrorPageState = MutableLiveData<LoadState>()
    /**
     * Posted by the presale loaders. The first element is 1 when a VIP purchase text exists and 2
     * when only an album purchase text exists; null means there is no tip.
     */
    val buyTips = MediatorLiveData<Triple<Int, AlbumPresaleInfo, Int>?>()
    /**
     * Same getLong rule as play count: 0 when the key is missing and null only without extras.
     */
    val limitExpireRealTime = album.map { it.description.extras?.getLong("limit_expire_real_time") }.distinctUntilChanged()
    /**
     * CarSDK streams shared beyond this view model; onCleared removes them from the mediators here
     * that observe them.
     */
    val metadata: LiveData<MediaMetadataCompat> = CarSDK.getInstance().metadata
    private val playbackState: LiveData<PlaybackStateCompat> = CarSDK.getInstance().playbackState

    /**
     * True when the player's current playlist id matches albumMediaId; it has no source until init
     * runs.
     */
    val isCurrentInPlayer = MediatorLiveData<Boolean>()
    /**
     * Either source runs checkPlaying, so the value is true only while this album is the player's
     * playlist and the playback state reports playing.
     */
    private val mPlayingCurrent = MediatorLiveData<Boolean>().apply {
        addSource(isCurrentInPlayer) {
            checkPlaying()
        }
        addSource(playbackState) {
            checkPlaying()
        }
    }
    val isPlayingCurrent: LiveData<Boolean> = mPlayingCurrent.distinctUntilChanged()  //忽略相同值change

    val totalPage = MutableLiveData<Int>()
    val totalTracksCount = MutableLiveData<Int>()
    val isLogin = GlobalUserProfileLiveData.map { it.isLogin }.distinctUntilChanged()
    /**
     * Three writers. Album changes go to AlbumDetailViewModelSubscribeUpdater. Every isLogin
     * emission, including the first, calls loadAlbumDetail, which later updates album. Global
     * subscribe events whose media id matches this album set the value directly. The init block
     * collects this chain so these sources stay active without a UI observer.
     */
    val isSubscribe = MediatorLiveData<Boolean?>().apply {
        addSource(album) {
            AlbumDetailViewModelSubscribeUpdater(this)(it)
        }
        addSource(isLogin) {
            loadAlbumDetail()
        }
        addSource(globalSubscribeEventFlow.asLiveData()) { (specifyAlbumMediaId, subscribe) ->
            if (MediaIdUtils.equals(specifyAlbumMediaId, getAlbumMediaId())) {
                dLog("订阅状态变化")
                value = subscribe
            }
        }
    }.distinctUntilChanged()
    /**
     * Rebuilt by SubscribeTipsSetter whenever isSubscribe changes; repeated equal texts are
     * dropped.
     */
    val subscribeTips = MediatorLiveData<String?>().apply {
        addSource(isSubscribe) {
            SubscribeTipsSetter(this)(it)
        }
    }.distinctUntilChanged()

    /**
     * Rebuilt by SubscribeContentDescriptionSetter from isSubscribe, the same way as
     * subscribeTips.
     */
    val subscribeContentDescription = MediatorLiveData<String?>().apply {
        addSource(isSubscribe) {
            SubscribeContentDescriptionSetter(this)(it)
        }
    }.distinctUntilChanged()

    /**
     * Set to true by subscribe when the user is not logged in.
     */
    val showLogin = MutableLiveData(false)

    val buyAlbumDesc = MutableLiveData<String?>()
    val buyVIPDesc = MutableLiveData<String?>()

    /**
     * Order of the current track list, posted by loadTracks. play reads it, and both null and true
     * map to "asc".
     */
    val isAsc = MutableLiveData<Boolean>()
    val isRecordDesc = MutableLiveData<Boolean?>()

    /**
     * Starts as true and is then driven by AlbumDetailPlayOrderListener on each metadata change.
     */
    val playListOrder = MediatorLiveData<Boolean?>(true).apply {
        addSource(metadata) {
            AlbumDetailPlayOrderListener(this)(it)
        }
    }

    /**
     * Holds the first order loadTracks resolves; switchPlayOrder reports it as defaultOrder.
     */
    private val defaultIsAsc = MutableLiveData<Boolean>()
    /**
     * Posted only for a logged-in user whose play record for this album has a non-blank media_id.
     */
    val historyMediaId = MutableLiveData<String?>()
    /**
     * Holds string resource ids rather than text.
     */
    val toast = MutableLiveData<Int>()
    val showTag = MutableLiveData<Boolean>()

    val spatialInfo = MediatorLiveData<SpatialExtra?>()

    /**
     * True once a non-null SpatialExtra has been posted; posting null switches it back to false.
     */
    var mHasSpatial: LiveData<Boolean> = spatialInfo.map { it != null }.distinctUntilChanged()

    /**
     * Derived from spatialInfo by SpatialTypeSetter.
     */
    var spatialType: LiveData<Int?> = MediatorLiveData<Int?>().apply {
        addSource(spatialInfo) {
            SpatialTypeSetter(this)(it)
        }
    }.distinctUntilChanged()

    /**
     * Recomputed from both spatialInfo and albumCover through combineSources; the lambda's
     * receiver goes to SpatialBackgroundUpdater together with the mediator and this view model.
     */
    val spatialBackground = MediatorLiveData<String?>().also { mediator ->
        mediator.combineSources(
            spatialInfo,
            albumCover
        ) {
            SpatialBackgroundUpdater(mediator, this@AlbumDetailViewModel)(this)
        }
    }

    /**
     * Null until init or setAlbumMediaId runs; most loaders return early while it is null, and
     * several also return early while it is blank.
     */
    internal var albumMediaId: String? = null
    /**
     * Current loader; loadPage and switchPlayOrder copy its album id, page size and order.
     */
    private var mTracksLoader: AlbumTracksLoader? = null
    /**
     * Command channel handed to the current loader loop; each replaceLoader call creates a new
     * one.
     */
    private var mLoadChannel: Channel<LoadType>? = null
    var targetPosition: Int? = null
        internal set
    /**
     * -1 until loadPage records a page.
     */
    internal var pickedPage = -1
    private var priceType: Int? = null
    private var vipType: Int? = null

    /**
     * replaceLoader queues INIT; loadPreviousPage and loadNextPage queue PREVIOUS and NEXT.
     */
    enum class LoadType { INIT, PREVIOUS, NEXT }

    init {
        // Collecting keeps the isPlayingCurrent mediator chain active while the view model lives;
        // errors are only logged.
        viewModelScope.launch {
            isPlayingCurrent.asFlow().catch {
                dLog("mPlayingCurrent内存泄露")
            }.collect {}
        }
        // Reload when the login state changes after the first emission
        viewModelScope.launch {
            // Starts as null so the first emission never reloads. For example, false then true
            // calls loadData once, and a repeated true never reaches here because of
            // distinctUntilChanged.
            var lastIsLogin: Boolean? = null
            isLogin.asFlow().catch { }.collect {
                if (lastIsLogin != null && lastIsLogin != it) {
                    loadData()
                }
                lastIsLogin = it
            }
        }
        // The collection only keeps isSubscribe's sources active, including the album-detail
        // reload on each login emission.
        viewModelScope.launch {
            isSubscribe.asFlow().catch { }.collect()
        }
        // Every purchase success event reloads everything, whichever album it concerns.
        viewModelScope.launch {
            globalPurchaseSuccessEventFlow.catch { }.collect {
                loadData()
            }
        }
    }

    internal fun dLog(string: String) {
        XMLog.d("XMLY-AlbumDetailViewModel", string)
    }

    /**
     * A null id returns with no change at all; isFirstInit only controls autoplay.
     */
    fun init(albumMediaId: String?, isFirstInit: Boolean? = false) {
        if (albumMediaId == null) {
            return
        }
        this.albumMediaId = albumMediaId

        // Reads this.albumMediaId at each emission, so a later setAlbumMediaId changes what counts
        // as current.
        isCurrentInPlayer.addSource(metadata) {
            isCurrentInPlayer.value = MediaIdUtils.equals(it.playListId, this.albumMediaId)
        }
        // Runs on the main thread after 500 ms. If the app is in the background at that moment,
        // this call neither autoplays nor loads.
        Handler(Looper.getMainLooper()).postDelayed({
            if (ForegroundBackgroundHelper.mIsForeground) {
                autoPlay(isFirstInit)
                loadData()
            }
        }, 500)
    }

    /**
     * A null configuration counts as not night mode.
     */
    private fun isDarkMode(): Boolean {
        val configuration: Configuration? = BaseApplication.getContext().resources.configuration
        return (configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                ?: Configuration.UI_MODE_NIGHT_NO) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Plays only when the player is idle, album autoplay is enabled and the flag is exactly true;
     * null or false skips.
     */
    private fun autoPlay(autoPlay: Boolean? = false) {
        if (!playerService.isPlaying() && AutoPlayManager.isAlbumAutoPlay() && autoPlay == true) {
            play(albumMediaId)
        }
    }


    private fun checkPlaying() {
        mPlayingCurrent.value =
            (isCurrentInPlayer.value == true) && playbackState.value.isPlaying()
    }


    /**
     * Does nothing for a null or blank id. It takes the first item on IO and assigns album on
     * Main, because setValue needs the main thread. A failure is logged and album keeps its value;
     * a result that is not a MediaItem sets album to null.
     */
    private fun loadAlbumDetail() {
        albumMediaId?.takeIf { it.isNotBlank() }?.let { detailMediaId ->
            viewModelScope.launch(Dispatchers.IO) {
                playerService.getItem(detailMediaId).catch { e ->
                    dLog("getItem -->failed:$e")
                }.firstOrNull()?.let {
                    withContext(Dispatchers.Main) {
                        album.value = it as? MediaItem
                        dLog("getItem -->success:${album.value}")
                    }
                }
            }
        }
    }

    /**
     * Presale loading only goes through the horizontal variant.
     */
    private suspend fun loadAlbumPresaleInfo() {
        loadHorizontalAlbumPresaleInfo()
    }


    /**
     * A VIP text wins over an album text: with buyVipDesc "x" and buyAlbumDesc "y", it posts
     * buyVIPDesc "x", buyAlbumDesc null and Triple(1, info, subVipTabType ?: 1). It also stores
     * vipType and priceType, which become null when the request fails.
     */
    private suspend fun loadHorizontalAlbumPresaleInfo() {
        val albumMediaId = albumMediaId ?: return
        if (albumMediaId.isBlank()) {
            return
        }
        val result = payService.getAlbumPresaleInfo(albumMediaId).catch {
            dLog("getAlbumPresaleInfo --> failed$it")
        }.firstOrNull()
        // The pair's second value carries a Bundle; its class loader is set so the
        // AlbumPresaleInfo Parcelable can be read with the app's classes.
        val bundle = result?.second as? Bundle
        bundle?.classLoader = javaClass.classLoader
        val albumPresaleInfo = bundle?.getParcelable<AlbumPresaleInfo>("xm_data")
        dLog("on get albumPresaleInfo:$bundle")
        val vipDesc = albumPresaleInfo?.buyVipDesc
        val albumDesc = albumPresaleInfo?.buyAlbumDesc

        if (vipDesc?.isNotBlank() == true) {
            buyAlbumDesc.postValue(null)
            buyVIPDesc.postValue(vipDesc)
        } else if (albumDesc?.isNotBlank() == true) {
            buyAlbumDesc.postValue(albumDesc)
            buyVIPDesc.postValue(null)
        } else {
            buyAlbumDesc.postValue(null)
            buyVIPDesc.postValue(null)
        }
        vipType = albumPresaleInfo?.subVipTabType
        priceType = albumPresaleInfo?.priceType

        buyTips.postValue(albumPresaleInfo?.let {
            if (it.buyVipDesc?.isNotBlank() == true) {
                Triple(1, it, it.subVipTabType ?: 1)
            } else if (it.buyAlbumDesc?.isNotBlank() == true) {
                // Album purchase uses 4 as the third element here; the vertical variant uses 0.
                Triple(2, it, 4)
            } else {
                null
            }
        })
    }

    /**
     * Only a null id returns early; a blank one is still requested. A failed request posts
     * nothing, so the earlier spatialInfo stays.
     */
    private fun loadSpatialInfo() {
        val mediaId = albumMediaId ?: return

        dLog("entry loadSpatialInfo mediaId = $mediaId")
        viewModelScope.launch(Dispatchers.IO) {
            (playerService.getSpatialEffectList(mediaId).catch { error ->
                dLog("getSpatialEffectList --> failed$error")
            }.firstOrNull() as Bundle?)?.also { bundle ->
                bundle.classLoader = javaClass.classLoader
                val spatialExtra = bundle.getParcelable<SpatialExtra>("xm_data")
                dLog("on get spatialInfo:$spatialExtra")
                spatialInfo.postValue(spatialExtra)
            }
        }
    }

    /**
     * Picks the loader's start point. An explicit order overrides the stored one. If this album is
     * playing, the loader starts at the current track and the order is saved to the player.
     * Otherwise a logged-out user gets page 1, and a logged-in user starts at the recorded track
     * if a play record exists, or at page 1 if not.
     */
    private suspend fun loadTracks(order: Boolean? = null) {
        val mediaId = albumMediaId ?: return
        val metadata = metadata.value
        val isCurrentInPlayer = isCurrentInPlayer.value ?: false
        val isAsc1: Boolean
        // Takes snapshots of metadata and isCurrentInPlayer on the calling IO thread; getValue is
        // allowed off the main thread.
        if (metadata != null && isCurrentInPlayer) {
            dLog("当前播放的是这个专辑")
            isAsc1 = order ?: metadata.isAsc
            isAsc.postValue(isAsc1)
            playerService.setAlbumOrder(mediaId, isAsc1)
            replaceLoader(
                AlbumTracksLoader(
                    playerService,
                    mediaId,
                    null,
                    metadata.description.mediaId,
                    PAGE_SIZE,
                    isAsc1
                )
            )
        } else {
            dLog("当前播放的不是本专辑")
            isAsc1 = order ?: playerService.getAlbumOrder(mediaId)
            isAsc.postValue(isAsc1)
            if (isLogin.value != true) {
                dLog("未登录")
                replaceLoader(
                    AlbumTracksLoader(
                        playerService,
                        mediaId,
                        1,
                        null,
                        PAGE_SIZE,
                        isAsc1
                    )
                )
            } else {
                dLog("已登录，取这个专辑的播放记录")
                val record = playerService.getAlbumPlayRecord(mediaId).catch {
                    dLog("getAlbumPlayRecord --> failed$it")
                }.firstOrNull()?.second
                val historyMediaId = (record as? Bundle)?.getString("media_id")
                if (!historyMediaId.isNullOrBlank()) {
                    this.historyMediaId.postValue(historyMediaId)
                    dLog("有历史记录:$historyMediaId")
                    replaceLoader(
                        AlbumTracksLoader(
                            playerService,
                            mediaId,
                            null,
                            historyMediaId,
                            PAGE_SIZE,
                            isAsc1
                        )
                    )
                } else {
                    dLog("没有历史记录")
                    replaceLoader(
                        AlbumTracksLoader(
                            playerService,
                            mediaId,
                            1,
                            null,
                            PAGE_SIZE,
                            isAsc1
                        )
                    )
                }
            }
        }
        // Only the first resolved order is kept, so later toggles do not change the trace's
        // defaultOrder.
        if (!defaultIsAsc.isInitialized) {
            defaultIsAsc.postValue(isAsc1)
        }
    }

    /**
     * Posts null tips for a missing or blank id or a missing info object. Unlike the horizontal
     * variant, it leaves buyAlbumDesc, buyVIPDesc, vipType and priceType untouched.
     */
    private suspend fun loadVerticalAlbumPresaleInfo() {
        val albumMediaId = albumMediaId
        if (albumMediaId == null || albumMediaId.isBlank()) {
            buyTips.postValue(null)
            return
        }
        val result = payService.getAlbumPresaleInfo(albumMediaId).catch {
            dLog("getAlbumPresaleInfo --> failed$it")
        }.firstOrNull()
        val bundle = result?.second as? Bundle
        bundle?.classLoader = javaClass.classLoader
        val albumPresaleInfo = bundle?.getParcelable<AlbumPresaleInfo>("xm_data")
        dLog("on get albumPresaleInfo:$bundle")
        if (albumPresaleInfo == null) {
            buyTips.postValue(null)
            return
        }
        val subVipTabType = albumPresaleInfo.subVipTabType
        buyTips.postValue(
            if (albumPresaleInfo.buyVipDesc?.isNotBlank() == true) {
                Triple(1, albumPresaleInfo, subVipTabType ?: 1)
            } else if (albumPresaleInfo.buyAlbumDesc?.isNotBlank() == true) {
                Triple(2, albumPresaleInfo, 0)
            } else {
                null
            }
        )
    }

    /**
     * Synchronized so IO loads and main-thread loadPage or switchPlayOrder swap the loader and
     * channel as a pair. Cancelling the old channel closes it and drops its queued commands. The
     * new channel holds 5 commands, its loop runs on IO, and INIT goes first. trySend never
     * suspends, so a command sent to a full channel is dropped.
     */
    @Synchronized
    private fun replaceLoader(tracksLoader: AlbumTracksLoader) {
        mTracksLoader = tracksLoader
        mLoadChannel?.cancel()
        mLoadChannel = Channel<LoadType>(capacity = 5).apply {
            viewModelScope.launch(Dispatchers.IO) {
                runLoaderLoop(this@apply, tracksLoader)
            }
        }
        mLoadChannel?.trySend(LoadType.INIT)
    }

    /**
     * A success also notifies AlbumStateObservable of the new state; a failure only shows the
     * toast.
     */
    internal fun showSubscribeResult(isSubScribe: Boolean, isSuccess: Boolean) {

        val string = when {
            isSubScribe && isSuccess -> {
                AlbumStateObservable.notifySubscribeStateChange(albumMediaId, true)
                R.string.common_subscribe_success
            }
            isSubScribe && !isSuccess -> R.string.common_subscribe_failed
            !isSubScribe && isSuccess -> {
                AlbumStateObservable.notifySubscribeStateChange(albumMediaId, false)
                R.string.common_unsubscribe_succsss
            }
            else -> R.string.common_unsubscribe_failed
        }
        toast.postValue(string)
    }


    fun getAlbumMediaId() = albumMediaId

    /**
     * Changes the id without reloading anything.
     */
    fun setAlbumMediaId(albumMediaId: String?) {
        this.albumMediaId = albumMediaId
    }

    fun getPickedPage() = pickedPage

    fun getPriceType() = priceType

    /**
     * The next horizontal presale load overwrites this value.
     */
    fun setPriceType(priceType: Int?) {
        this.priceType = priceType
    }

    fun getVipType() = vipType

    /**
     * The next horizontal presale load overwrites this value as well.
     */
    fun setVipType(vipType: Int?) {
        this.vipType = vipType
    }

    /**
     * Four independent loads with no ordering among them; loadAlbumDetail starts its own IO
     * coroutine.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            loadTracks(null)
        }
        viewModelScope.launch(Dispatchers.IO) {
            loadSpatialInfo()
        }
        viewModelScope.launch(Dispatchers.IO) {
            loadAlbumPresaleInfo()
        }
        loadAlbumDetail()
    }

    /**
     * Does nothing before the first loader exists, because the channel is still null.
     */
    fun loadNextPage() {
        dLog("加载下一页")
        mLoadChannel?.trySend(LoadType.NEXT)
    }

    /**
     * Keeps the current loader's album, page size and order, but restarts at the given page with
     * no anchor track. Before any loader exists, only pickedPage is recorded.
     */
    fun loadPage(page: Int) {
        pickedPage = page
        viewModelScope.launch {
            val currentTracksLoader = mTracksLoader ?: return@launch
            val tracksLoader = AlbumTracksLoader(
                playerService,
                currentTracksLoader.albumMediaId,
                page,
                null,
                currentTracksLoader.pageSize,
                currentTracksLoader.order
            )
            replaceLoader(tracksLoader)
        }
    }

    fun loadPreviousPage() {
        dLog("加载上一页")
        mLoadChannel?.trySend(LoadType.PREVIOUS)
    }

    /**
     * Removes the CarSDK streams from the mediators that added them: metadata from playListOrder
     * and isCurrentInPlayer, and playbackState from mPlayingCurrent.
     */
    public override fun onCleared() {
        super.onCleared()
        dLog("onCleared - removing CarSDK LiveData sources")
        val carSDK = CarSDK.getInstance()
        val metadata = carSDK.metadata
        val playbackState = carSDK.playbackState
        playListOrder.removeSource(metadata)
        isCurrentInPlayer.removeSource(metadata)
        mPlayingCurrent.removeSource(playbackState)
    }

    /**
     * Returns true as soon as the request is launched, before playback starts; a null or blank id
     * returns false and makes no call.
     */
    fun play(mediaId: String?): Boolean {
        if (mediaId?.isNotBlank() == true) {
            viewModelScope.launch {
                val order = if (isAsc.value != false) "asc" else "desc"
                playerService.play(mediaId, bundleOf("order" to order))
            }
            return true
        }
        return false
    }

    /**
     * When this album is the player's playlist, it toggles play and pause. Otherwise it starts the
     * album, unless the loaded track list is null or empty, which shows a toast instead. navigate
     * runs only when playback is started.
     */
    fun playPause(navigate: (() -> Unit)? = null) {
        val mediaId = albumMediaId
        val playListId = metadata.value.playListId
        if (MediaIdUtils.equals(mediaId, playListId)) {
            if (playbackState.value.isPlaying()) {
                playerService.pause()
            } else {
                playerService.play()
                navigate?.invoke()
            }
        } else {
            val shouldPlay = tracks.value
            if (shouldPlay.isNullOrEmpty()) {
                toast.value = R.string.album_is_empty
            } else {
                playerService.play(albumMediaId)
                navigate?.invoke()
            }
        }
    }

    /**
     * Compares against the current track's media id, not the playlist. On a match it resumes if
     * paused and returns true without restarting.
     */
    fun playWithCheckIfCurrentPlaying(mediaId: String?): Boolean {
        val metadata = metadata.value
        if (MediaIdUtils.equals(metadata?.description?.mediaId, mediaId)) {
            if (!playbackState.value.isPlaying()) {
                playerService.play()
            }
            return true
        }
        return play(mediaId)
    }


    /**
     * Passes no order, so the stored or currently playing order is reused.
     */
    fun reloadTracks() {
        viewModelScope.launch(Dispatchers.IO) {
            loadTracks()
        }
    }

    /**
     * A user who is not logged in gets showLogin. A missing subscribe value counts as not
     * subscribed. The call succeeds only when result.first is 0, and a failed call counts as
     * failure. The album detail is refreshed in either case.
     */
    fun subscribe() {
        viewModelScope.launch(Dispatchers.Default) {
            if (userService.isLogin().not()) {
                showLogin.postValue(true)
                return@launch
            }
            val albumMediaId = getAlbumMediaId()
            val isSubscribed = isSubscribe.asFlow().catch { }.firstOrNull() == true
            if (albumMediaId == null || albumMediaId.isBlank()) {
                return@launch
            }
            val targetSubscribe = !isSubscribed
            val result = userService.setSubscribe(albumMediaId, targetSubscribe).catch {
                dLog("setSubscribe --> failed:${it}")
            }.firstOrNull()
            showSubscribeResult(targetSubscribe, result?.first == 0)
            loadAlbumDetail()
        }
    }

    /**
     * Flips the current loader's order and saves it. If this album is in the player, the player's
     * playlist order follows: a current true becomes "desc". loadTracks then rebuilds the loader
     * with the new order.
     */
    fun switchPlayOrder() {
        viewModelScope.launch {
            val albumMediaId = getAlbumMediaId() ?: return@launch
            val currentTracksLoader = mTracksLoader ?: return@launch
            val currentOrder = currentTracksLoader.order
            val order = !currentOrder
            playerService.setAlbumOrder(albumMediaId, order)
            if (isCurrentInPlayer.value == true) {
                playerService.setPlayListOrder(if (currentOrder) "desc" else "asc")
            }
            loadTracks(order)
            val album = album.value
            NetUtil.checkNetToast()
            // Trace properties: order holds the new order, and defaultOrder is "1" when the first
            // resolved order was ascending and "2" otherwise.
            TraceManager2.EventBuilder()
                .click(61663, null, null)
                .putProperty("albumId", album?.rawAlbumId?.toString())
                .putProperty("albumName", album?.description?.title?.toString())
                .putProperty("categoryName", album?.albumCategoryId?.toString())
                .putProperty("order", if (order) "asc" else "desc")
                .putProperty("defaultOrder", if (defaultIsAsc.value == true) "1" else "2")
                .putProperty("currPage", "专辑详情页")
                .send()
        }
    }

    companion object {
        /**
         * Tracks per page for loaders built in loadTracks; loadPage reuses the current loader's
         * page size.
         */
        private const val PAGE_SIZE = 20
    }

}
