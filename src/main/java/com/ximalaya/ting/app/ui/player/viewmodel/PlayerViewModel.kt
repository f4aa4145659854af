/*
 * Connects the car player screen to the playback service. It turns CarSDK metadata and
 * playback-state LiveData into many derived MediatorLiveData fields: text, cover, progress, play
 * mode, sound-effect and spatial-audio state, subscription and purchase tips. User commands go
 * back through IPlayerService, the CarSDK media controller, IPayService and IUserService. A new
 * PARENT id in the metadata loads the album item, which feeds the album title, play count and
 * subscribe state; a new media id reloads presale tips; non-radio metadata loads spatial-effect
 * info unless the device is marked low-performance. Seeks store their time and target in
 * mSeekCache, which the position field reads to drop stale progress, and onCleared detaches the
 * fields from the CarSDK LiveData they were attached to.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.ximalaya.ting.android.car.sdk.request.bean.AlbumPresaleInfo
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffect
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialDetail
import com.ximalaya.ting.android.car.sdk.request.bean.SpatialExtra
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.utils.ColorUtil
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.common.global.globalPurchaseSuccessEventFlow
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.common.utils.ext.combineSources
import com.ximalaya.ting.common.utils.ext.player.albumCategoryId
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.CarSDKPlayModeStatus
import com.ximalaya.ting.sdk.global.globalSkipHeaderTailEventFlow
import com.ximalaya.ting.sdk.global.globalSubscribeEventFlow
import com.ximalaya.ting.sdk.service.IPayService
import com.ximalaya.ting.sdk.service.IPlayerService
import com.ximalaya.ting.sdk.service.IUserService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.trace.TraceManager2

/**
 * Hilt builds this with the empty constructor and then fills the three lateinit services, so no
 * property initializer may read them; they are only used from callbacks and commands that run
 * later.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var playerService: IPlayerService

    @Inject
    lateinit var payService: IPayService

    @Inject
    lateinit var userService: IUserService
    /**
     * Gets this view model; setMPlayListId resets it when the playlist parent changes and
     * onCleared clears it.
     */
    val playListModel =
        PlayerPlayListSubModel(
            this
        )
    /**
     * The last PARENT id seen in metadata; setMPlayListId compares against it to detect a playlist
     * switch, and null means none seen yet.
     */
    internal var mPlayListId: String? = null
    /**
     * Null until the first mLogin value is collected, so that first value is only recorded and
     * only later login changes reload the album.
     */
    internal var mLoginInitState: Boolean? = null
    /**
     * Pair of (SystemClock.elapsedRealtime at the seek, seek target), both in milliseconds; null
     * until the first seek, and read by position to filter reports.
     */
    private var mSeekCache: Pair<Long, Long>? = null
    /**
     * The skip launched by the last play call; the next play call cancels it and waits for it
     * before starting another.
     */
    private var playJob: Job? = null
    val playbackState: LiveData<PlaybackStateCompat> =
        CarSDK.getInstance().getPlaybackState()
    val metadata: LiveData<MediaMetadataCompat> =
        CarSDK.getInstance().getMetadata()
    /**
     * Last playlist type and parent seen by the sound-effect refresh logic; both start empty, so
     * the first non-empty type always counts as a change.
     */
    var mPlayType: String = ""
    var mPlayParent: String = ""
    /**
     * Login starts true and VIP starts null, so the first profile value always differs in one of
     * them: a logged-out user differs on login, a logged-in one differs on VIP, and either way the
     * sound-effect list is fetched.
     */
    var mSoundEffectLoginStatus = true
    var mSoundEffectVIPStatus: Boolean? = null

    /**
     * True only when the playlist type equals the personal-radio type; null metadata gives false.
     */
    val isRadio =
        MediatorLiveData<Boolean>().apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                value = it?.getString("android.ximalaya.metadata.PLAYLIST_TYPE") ==
                    "com.ximalaya.ting.android.car/personal-radio"
            }
        }

    val playListType =
        MediatorLiveData<String>().apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                it?.getString("android.ximalaya.metadata.PLAYLIST_TYPE")?.let { type ->
                    value = type
                }
            }
        }

    /**
     * Same test as isRadio, except that null metadata counts as radio, so it reads true before any
     * track is loaded.
     */
    val isRadioOrNull: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>()
            .apply {
                addSource(CarSDK.getInstance().getMetadata()) {
                    value = it == null || it.getString("android.ximalaya.metadata.PLAYLIST_TYPE") ==
                        "com.ximalaya.ting.android.car/personal-radio"
                }
            }


    /**
     * Dominant color per cover URI, looked up before a cover is sent for color extraction again.
     */
    internal val colorCache = mutableMapOf<String, Int>()
    val albumCover =
        MediatorLiveData<String?>().apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                value =
                    it?.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)
                        ?: it?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
            }
        }

    val aiRadioCover =
        MediatorLiveData<String?>().apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                value = it?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
            }
        }

    private val _mSpatialdominantColor =
        MediatorLiveData<Int>().apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                // 优先用高清封面
                val artUri =
                    it?.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)
                        ?.takeIf { s -> s.isNotEmpty() }
                        ?: it?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
                // When neither URI is present nothing is set, so the last color stays; a cache hit
                // only assigns when the color differs.
                artUri?.let { uri ->
                    // 1. 已缓存：直接赋值
                    colorCache[uri]?.let { color ->
                        if (value != color) value = color
                        return@addSource
                    }
                    // 2. 异步提取，结果写入缓存
                    ColorUtil.urlToBitmap(uri, SpatialBitmapCallBack(this@PlayerViewModel, uri, this))
                }
            }
        }

    val mSpatialdominantColor: LiveData<Int> =
        _mSpatialdominantColor.distinctUntilChanged()

    /**
     * Null metadata or a missing title sets null, replacing the empty starting text.
     */
    val title =
        MediatorLiveData("").apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                value = it?.description?.title?.toString()
            }
        }
    val guidePosition = MediatorLiveData<Offset?>(null)

    val controlAreaHeight = MutableLiveData(0)

    /**
     * Starts false and each purchase event sets true; nothing here sets it back, so after
     * distinctUntilChanged only the first purchase passes through.
     */
    val hasBuySuccess: LiveData<Boolean> =
        MediatorLiveData(false).apply {
            addSource(globalPurchaseSuccessEventFlow.asLiveData()) {
                value = true
            }
        }.distinctUntilChanged()

    /**
     * Holds the current metadata while playback is not radio and null during radio; init collects
     * it and loads spatial info for that metadata's media id.
     */
    internal val needRefreshSpatialInfo =
        MediatorLiveData<MediaMetadataCompat?>(
            null
        ).apply {
            combineSources(
                CarSDK.getInstance().getMetadata(),
                isRadio
            ) {
                // The lambda reads the current values of isRadio and metadata rather than the
                // emitted item, so it gives the same result whichever source fired.
                if (isRadio.value == true) {
                    value = null
                } else {
                    value = metadata.value
                }
            }
        }

    /**
     * Turns true when an effect-list result arrives or a qualifying playlist switch happens; login
     * and VIP changes fetch the list directly without touching the value.
     */
    private val _needRefreshSoundEffect =
        MediatorLiveData(
            false
        ).apply {
            // 观察音效列表请求结果
            addSource(CarSDK.getInstance().getSoundEffectListResult()) {
                value = true
            }
            // 观察登录状态变化
            addSource(GlobalUserProfileLiveData) {
                // 判断登录状态变更
                if (it.isLogin != mSoundEffectLoginStatus) {
                    mSoundEffectLoginStatus = it.isLogin
                    CarSDK.getInstance().getSoundEffectList()
                    return@addSource
                }
                // 判断VIP状态变更
                val userVipStatus = it.user?.isVip ?: false
                if (userVipStatus != mSoundEffectVIPStatus) {
                    mSoundEffectVIPStatus = userVipStatus
                    CarSDK.getInstance().getSoundEffectList()
                }
            }
            // 播放类型变化监听
            addSource(CarSDK.getInstance().getMetadata()) {
                val newPlayType = it?.getString("android.ximalaya.metadata.PLAYLIST_TYPE") ?: ""
                val newPlayParent = it?.getString("android.ximalaya.metadata.PARENT") ?: ""
                // 如果播放类型(PlayType)发生了变化
                if (mPlayType != newPlayType) {
                    mPlayType = newPlayType
                    when (newPlayType) {
                        "vnd.android.cursor.item/album",
                        "com.ximalaya.ting.android.car/personal-radio",
                        "com.ximalaya.ting.android.car/card" -> {
                            // 只在从非true变为true时设置并拉取音效列表
                            if (value != true) {
                                value = true
                                CarSDK.getInstance().getSoundEffectList()
                            }
                        }

                        else -> {
                            value = false
                        }
                    }
                    // 如果播放类型(PlayType)没有变化，但它是 "album"，并且父ID(PlayParent)发生了变化
                } else if (newPlayType == "vnd.android.cursor.item/album" && mPlayParent != newPlayParent) {
                    mPlayParent = newPlayParent
                    // 只在从非true变为true时设置并拉取音效列表
                    if (value != true) {
                        value = true
                        CarSDK.getInstance().getSoundEffectList()
                    }
                } else {
                    // 如果播放类型和父ID都没有变化
                    value = false
                }
            }
        }

    internal val needRefreshSoundEffect =
        _needRefreshSoundEffect.distinctUntilChanged()

    private val _mSoundEffectList =
        MediatorLiveData<List<SoundEffect>>().apply {
            // Mirrors the CarSDK sound list; mSoundEffectList drops repeats of an equal list.
            addSource(CarSDK.getInstance().getSoundList()) {
                value = it
            }
        }
    val mSoundEffectList =
        _mSoundEffectList.distinctUntilChanged()

    private val _mSoundEffectDesc =
        MediatorLiveData<String>().apply {
            addSource(CarSDK.getInstance().getSoundEffectInfo()) {
                value = it?.paySetting?.entry
            }
        }
    val mSoundEffectDesc =
        _mSoundEffectDesc.distinctUntilChanged()

    /**
     * Collected in init to reload the album when the login state changes after its first value.
     */
    internal val mLogin =
        MediatorLiveData<Boolean>(false).apply {
            addSource(GlobalUserProfileLiveData) {
                value = it.isLogin
            }
        }.distinctUntilChanged()

    val mVip =
        MediatorLiveData<Boolean>(false).apply {
            addSource(GlobalUserProfileLiveData) {
                value = it.user?.isVip == true
            }
        }.distinctUntilChanged()

    private val _mSoundeEffectDot =
        MediatorLiveData<Boolean>(false).apply {
            addSource(CarSDK.getInstance().getMSoundEffectHasDot()) {
                value = it
            }
        }
    val mSoundeEffectDot =
        _mSoundeEffectDot.distinctUntilChanged()

    /**
     * Takes the integer under sound_effect_type from the playback-state extras; missing extras or
     * key give null, and a null state gives null too.
     */
    val mCurrentSoundEffect =
        MediatorLiveData<Int?>(null).apply {
            addSource(playbackState) {
                value = it?.let {
                    val extras = it.extras
                    var currentSoundEffect: Int? = null

                    if (extras != null) {
                        if (extras.containsKey("sound_effect_type")) {
                            currentSoundEffect = extras.getInt("sound_effect_type")
                        }
                    }
                    currentSoundEffect
                }
            }
        }.distinctUntilChanged()


    /**
     * Missing extras or key give false, while a null playback state sets null over the false start
     * value.
     */
    val mHasSoundEffect =
        MediatorLiveData(false).apply {
            addSource(playbackState) {
                value = it?.let {
                    val extras = it.extras
                    var hasSoundEffect: Boolean = false

                    if (extras != null) {
                        if (extras.containsKey("has_sound_effect")) {
                            hasSoundEffect = extras.getBoolean("has_sound_effect")
                        }
                    }
                    hasSoundEffect
                }
            }
        }.distinctUntilChanged()

    /**
     * Raw quality integer from the extras, used to match spatial detail types in
     * currentEffectText.
     */
    val mCurrentSpatialSoundEffect =
        MediatorLiveData<Int?>(null).apply {
            addSource(playbackState) {
                value = it?.let {
                    val extras = it.extras
                    var currentSpatialSoundEffect: Int? = null

                    if (extras != null) {
                        if (extras.containsKey("quality")) {
                            currentSpatialSoundEffect = extras.getInt("quality")
                        }
                    }
                    currentSpatialSoundEffect
                }
            }
        }.distinctUntilChanged()

    /**
     * Same quality value, but 2 is shown as 1: extras quality 2 gives 1, every other value passes
     * unchanged.
     */
    val mCurrentSpatialSoundEffectForView =
        MediatorLiveData<Int?>(null).apply {
            addSource(playbackState) {
                value = it?.let {
                    val extras = it.extras
                    var currentSpatialSoundEffect: Int? = null

                    if (extras != null) {
                        if (extras.containsKey("quality")) {
                            currentSpatialSoundEffect = extras.getInt("quality")
                        }
                    }
                    if (currentSpatialSoundEffect == 2) {
                        currentSpatialSoundEffect = 1
                    }
                    currentSpatialSoundEffect
                }
            }
        }.distinctUntilChanged()

    /**
     * Not passed through distinctUntilChanged, so every playback-state update emits, even an
     * unchanged one.
     */
    val mCanSpeed =
        MediatorLiveData(false).apply {
            addSource(CarSDK.getInstance().getPlaybackState()) {
                value = it?.let {
                    val extras = it.extras
                    var canSpeed: Boolean = false

                    if (extras != null) {
                        if (extras.containsKey("can_speed")) {
                            canSpeed = extras.getBoolean("can_speed")
                        }
                    }
                    canSpeed
                }
            }
        }

    /**
     * Filled only by loadAlbum; its sources are attached in init, and isSubscribe, albumTitle,
     * playCount, albumMediaId and albumTag derive from it.
     */
    val album =
        MediatorLiveData<MediaBrowserCompat.MediaItem?>()

    /**
     * Set by loadSpatialInfo; null means no spatial info, which makes mHasSpatial false and
     * mSpatialList empty.
     */
    val spatialInfo =
        MediatorLiveData<SpatialExtra?>()

    /**
     * Order of choice: a spatial detail whose type equals the current quality wins; else a list
     * effect whose id equals the current effect id; else the default prompt text. Example: quality
     * 1 with a spatial detail of type 1 shows that detail's name in the spatial-effect label.
     */
    val currentEffectText = MediatorLiveData("").apply {
        combineSources(
            spatialInfo,
            mSoundEffectList,
            mCurrentSpatialSoundEffect,
            mCurrentSoundEffect,
        ) {
            if (this@PlayerViewModel.spatialInfo.value != null) {
                val currentEffectTypeList =
                    spatialInfo.value?.spatialDetails?.filter {
                        it.type == mCurrentSpatialSoundEffect.value
                    }

                if (currentEffectTypeList?.isNotEmpty() == true) {
                    value = "当前使用音效：全景声音效-${currentEffectTypeList.first().name}"
                    return@combineSources
                }
            }
            if (mCurrentSoundEffect.value != null) {
                val currentEffectTypeList =
                    mSoundEffectList.value?.filter {
                        it.id == mCurrentSoundEffect.value
                    }

                if (currentEffectTypeList?.isNotEmpty() == true) {
                    value = "当前使用音效：${currentEffectTypeList.first().name}"
                    return@combineSources
                }
            }
            value = "选择播放音效"
        }
    }

    /**
     * True when any spatial detail has a sound-effect entry in use, or, failing that, when the
     * current effect id is 9 or 10; it reads mCurrentSoundEffect's value when spatialInfo or the
     * effect list changes.
     */
    val soundEffectChange = MediatorLiveData(false).apply {
        mSoundEffectList?.let {
            combineSources(
                spatialInfo,
                mSoundEffectList,
            ) {
                val rawSpatialSoundEffectList =
                    spatialInfo.value?.spatialDetails?.filter {
                        it.soundEffect?.any { info ->
                            info.isUse
                        } == true
                    }
                if (rawSpatialSoundEffectList?.isNotEmpty() == true) {
                    value = true
                } else {
                    if (mCurrentSoundEffect.value == 9 || mCurrentSoundEffect.value == 10) {
                        value = true
                        return@combineSources
                    }
                    value = false
                }
            }
        }
    }.distinctUntilChanged()

    /** 是否展示“全景声”标签 */
    var mHasSpatial: LiveData<Boolean> =
        spatialInfo.map {
            it != null
        }.distinctUntilChanged()

    val mSpatialList: LiveData<List<SpatialDetail>> =
        spatialInfo.map {
            it?.spatialDetails ?: emptyList()
        }.distinctUntilChanged()


    var mSpatialType = 1

    /**
     * Radio takes the album name from the track metadata; other playback takes the title of the
     * loaded album item.
     */
    val albumTitle =
        MediatorLiveData("").apply {
            combineSources(
                metadata,
                isRadio,
                album,
            ) {
                if (isRadio.value == true) {
                    value = metadata.value?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                } else {
                    value = album.value?.description?.title?.toString()
                }
            }
        }
    /**
     * Radio always shows "0"; otherwise play_count from the album extras, where a missing key
     * reads as 0 and becomes "0".
     */
    val playCount =
        MediatorLiveData("0").apply {
            combineSources(
                metadata,
                isRadio,
                album,
            ) {
                val count =
                    if (isRadio.value == true) {
                        null
                    } else {
                        album.value?.description?.extras?.getLong("play_count")?.toString()
                    }
                value =
                    if (count.isNullOrBlank()) {
                        "0"
                    } else {
                        count
                    }
            }
        }
    val albumMediaId =
        album.map {
            it?.mediaId
        }.distinctUntilChanged()
    /**
     * Read from the album extras; null when the album or its extras are missing.
     */
    val albumTag =
        album.map {
            it?.description?.extras?.getString("album_tag")
        }.distinctUntilChanged()
    /**
     * Metadata duration in milliseconds cut to whole seconds, for example 185432 ms gives 185;
     * missing metadata gives 0.
     */
    val duration =
        MediatorLiveData(0).apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                value = ((it?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L) / 1000).toInt()
            }
        }
    /**
     * DateUtils.formatElapsedTime turns seconds into clock text, for example 185 gives "03:05".
     */
    val durationText =
        MediatorLiveData("").apply {
            addSource(duration) {
                value = DateUtils.formatElapsedTime(it.toLong())
            }
        }
    /**
     * Reported position in milliseconds, cut to seconds and clamped to [0, duration]; with
     * duration 0 (not loaded yet) every report clamps to 0.
     */
    val position =
        MediatorLiveData(0).apply {
            combineSources(CarSDK.getInstance().getPlaybackState(), duration) {
                val origin = (CarSDK.getInstance().getPlaybackState().value?.position ?: 0L).toInt() / 1000
                val target = origin.coerceIn(0, duration.value)
                val cache = mSeekCache
                val now = SystemClock.elapsedRealtime()

                // seek 后 1 秒内忽略与 seek 目标相差过大的旧进度
                if (cache != null && target != 0 && now - cache.first < 1000) {
                    // mSeekCache holds milliseconds and target is seconds, hence the times 1000.
                    // Example: a seek to 60000 ms, then a report of 30 s within one second differs
                    // by 30000 and is dropped, while 61 s differs by 1000 and is shown. A report
                    // of 0 is always accepted.
                    if (abs(cache.second - target * 1000) > 2000)
                        return@combineSources
                }
                value = target
            }
        }
    val positionText =
        MediatorLiveData("").apply {
            addSource(position) {
                value = DateUtils.formatElapsedTime(it.toLong())
            }
        }
    val isPlaying =
        MediatorLiveData(false).apply {
            addSource(CarSDK.getInstance().getPlaybackState()) {
                // 只有状态确实为 PLAYING 时，才设置为 true，其他所有状态都设置为 false
                value = (it?.state == PlaybackStateCompat.STATE_PLAYING)
            }
        }
    val isBuffering =
        MediatorLiveData<Boolean>(false).apply {
            addSource(CarSDK.getInstance().getPlaybackState()) {
                value = it?.state == PlaybackStateCompat.STATE_BUFFERING
            }
        }
    /**
     * Tests the skip-to-next bit in the allowed actions; a null state counts as no actions, so
     * false. next() only skips while this is true.
     */
    val hasNext =
        MediatorLiveData<Boolean>(false).apply {
            addSource(CarSDK.getInstance().getPlaybackState()) {
                value = ((it?.actions ?: 0L) and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L
            }
        }
    val hasPrevious =
        MediatorLiveData<Boolean>(false).apply {
            addSource(CarSDK.getInstance().getPlaybackState()) {
                value = ((it?.actions ?: 0L) and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L
            }
        }
    val recordDesc =
        MediatorLiveData(false).apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                // Reads the record_desc flag from the metadata bundle; a missing key or null
                // metadata gives false.
                value = it?.bundle?.getBoolean("record_desc") == true
            }
        }
    /**
     * Starts true and is updated by IsAscSetter; setPlayOrder reads it to choose the opposite
     * order.
     */
    val isAsc =
        MediatorLiveData(true).apply {
            addSource(CarSDK.getInstance().getMetadata(), IsAscSetter(this))
        }
    /**
     * Has no start value, so playRandom treats an unset mode as Sequential.
     */
    val isRandom =
        MediatorLiveData<Int>().apply {
            addSource(CarSDK.getInstance().getShuffleMode(), PlayModeUpdater(this))
        }
    /**
     * Ignores metadata whose media id MediaIdUtils.equals considers equal to the current one, so
     * buyTips only reloads when the track changes.
     */
    val mediaId =
        MediatorLiveData<String?>(
            null
        ).apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                val trackId = it?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                if (MediaIdUtils.equals(value, trackId)) {
                    return@addSource
                }
                value = trackId
                dLog("mediaId changed: $trackId")
            }
        }
    /**
     * Drives isSubscribe and buyTips; mLogin holds the same login flag for the album reload
     * collector.
     */
    val isLogin =
        GlobalUserProfileLiveData.map {
            it.isLogin
        }.distinctUntilChanged()
    /**
     * Null until an album arrives; then the is_subscribe extra, which reads false when missing.
     */
    val isSubscribe =
        MediatorLiveData<Boolean?>(
            null
        )

    /**
     * Defaults to 1 for a null state and only assigns on change.
     */
    val speed =
        MediatorLiveData(1F).apply {
            addSource(CarSDK.getInstance().getPlaybackState()) {
                val newValue = it?.playbackSpeed ?: 1F
                if (value != newValue) value = newValue
            }
        }
    val showLogin = MutableLiveData(false)
    /**
     * Triple(kind, presale info, tab type): kind 1 when a VIP description exists, 2 when only an
     * album description exists; null otherwise.
     */
    val buyTips = MediatorLiveData<Triple<Int, AlbumPresaleInfo, Int>?>()
    /**
     * A string resource id to show; posted from background threads.
     */
    val toast = MutableLiveData<Int>()

    private val _showOrders =
        MediatorLiveData<Boolean>().apply {
            addSource(CarSDK.getInstance().getMetadata()) {
                // True only for the album playlist type, so radio and other lists give false.
                value = it?.getString("android.ximalaya.metadata.PLAYLIST_TYPE") == "vnd.android.cursor.item/album"
            }
        }

    val showOrders =
        _showOrders.distinctUntilChanged()

    init {
        // Runs on Dispatchers.Main, not the immediate variant, so the body runs in a later
        // main-thread turn after construction returns; addSource must be called on the main
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            album.addSource(CarSDK.getInstance().getMetadata()) {
                val albumId = it?.getString("android.ximalaya.metadata.PARENT")
                // Loads only when the parent id differs from the loaded album's media id, so
                // tracks from the same album do not fetch it again.
                if (!albumId.isNullOrBlank() && albumId != album.value?.mediaId) {
                    loadAlbum(albumId)
                }
            }
            album.addSource(globalSubscribeEventFlow.asLiveData()) {
                // A subscribe event reloads the current album so its is_subscribe extra is read
                // fresh.
                album.value?.mediaId?.let { albumId -> loadAlbum(albumId) }
            }
            album.addSource(globalSkipHeaderTailEventFlow.asLiveData()) {
            }
            isSubscribe.addSource(album) {
                isSubscribe.value = it?.description?.extras?.getBoolean("is_subscribe")
            }
            isSubscribe.addSource(isLogin) {
                // A logout forces false; a login sets nothing here and waits for the reloaded
                // album to bring the real value.
                if (it != true) {
                    isSubscribe.value = false
                }
            }
            buyTips.addSource(mediaId) {
                // Each source launches its own coroutine, so a new track, a purchase and a login
                // change each fetch presale info for the current media id.
                viewModelScope.launch { loadAlbumPresaleInfo(it) }
            }
            buyTips.addSource(globalPurchaseSuccessEventFlow.asLiveData()) {
                viewModelScope.launch { loadAlbumPresaleInfo(mediaId.value) }
            }
            buyTips.addSource(isLogin) {
                viewModelScope.launch { loadAlbumPresaleInfo(mediaId.value) }
            }
            viewModelScope.launch {
                CarSDK.getInstance().getMetadata().asFlow().collect {
                    // Every metadata update passes its PARENT id, and a changed id resets
                    // playListModel.
                    setMPlayListId(it?.getString("android.ximalaya.metadata.PARENT"))
                }
            }
            viewModelScope.launch {
                mLogin.asFlow().collect { login ->
                    val lastState = mLoginInitState
                    mLoginInitState = login
                    // Only a real change after the first recorded value reloads the album, for
                    // example false then true, but not the first true.
                    if (lastState != null && lastState != login) {
                        album.value?.mediaId?.let { albumId -> loadAlbum(albumId) }
                    }
                }
            }
            viewModelScope.launch {
                hasBuySuccess.asFlow().collect { success ->
                    if (success == true) {
                        album.value?.mediaId?.let { albumId -> loadAlbum(albumId) }
                    }
                }
            }
            viewModelScope.launch {
                // Collecting through asFlow keeps these LiveData observed, so their
                // MediatorLiveData sources stay attached and their side effects, such as the
                // sound-effect list fetches, run even when no screen observes them.
                needRefreshSoundEffect.asFlow().collect {
                    dLog("needRefreshSoundEffect:$it")
                }
            }
            viewModelScope.launch {
                isRadio.asFlow().collect {
                    dLog("isRadio:$it")
                }
            }
            viewModelScope.launch {
                playListType.asFlow().collect {
                    dLog("playListType:$it")
                }
            }
            viewModelScope.launch {
                mediaId.asFlow().collect {
                    dLog("mediaId:$it")
                }
            }
            viewModelScope.launch {
                albumMediaId.asFlow().collect {
                    dLog("albumMediaId:$it")
                }
            }
            viewModelScope.launch {
                showOrders.asFlow().collect {
                    dLog("showOrders:$it")
                }
            }
            // 低性能设备不加载全景声相关数据
            if (!GlobalVariable.lowPerformance) {
                viewModelScope.launch {
                    needRefreshSpatialInfo.asFlow().collect {
                        // Null during radio loads nothing, so spatialInfo keeps whatever the last
                        // non-radio track set.
                        if (it != null) {
                            it.description?.mediaId?.let(::loadSpatialInfo)
                        }
                    }
                }
                viewModelScope.launch {
                    // Keeping the color chain observed is what makes the cover color extraction
                    // run.
                    mSpatialdominantColor.asFlow().collect {
                        dLog("mSpatialdominantColor:$it")
                    }
                }
                viewModelScope.launch {
                    soundEffectChange.asFlow().collect {
                        dLog("soundEffectChange:$it")
                    }
                }
            }
        }
    }

    internal fun dLog(msg: String) {
        XMLog.d("XMLY-PlayerViewModel", msg)
    }

    private fun isDarkMode(): Boolean {
        val configuration = BaseApplication.getContext().resources.configuration ?: return false
        // True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; a missing configuration
        // gives false.
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    internal fun loadAlbum(albumId: String) {
        // Fetches on IO and takes the first item; errors are logged and swallowed, and an empty
        // result returns early so the previous album stays.
        viewModelScope.launch(Dispatchers.IO) {
            val item =
                playerService.getItem(albumId).catch {
                    dLog("loadAlbum error: $it")
                }.firstOrNull() ?: return@launch
            withContext(Dispatchers.Main) {
                // The assignment moves to Main because setting LiveData.value is only allowed on
                // the main thread.
                album.value = item
            }
        }
    }

    internal suspend fun loadAlbumPresaleInfo(mediaIdStr: String?) {
        // A blank or null media id clears the tips.
        if (mediaIdStr.isNullOrBlank()) {
            buyTips.postValue(null)
            return
        }
        val result =
            payService.getAlbumPresaleInfo(mediaIdStr).catch {
            }.firstOrNull()?.second
        // Without the class loader the Bundle could not rebuild the AlbumPresaleInfo Parcelable
        // stored under xm_data.
        result?.classLoader = javaClass.classLoader
        val data = result?.getParcelable<AlbumPresaleInfo>("xm_data")

        dLog("on get albumPresaleInfo:$result")
        if (data == null) {
            buyTips.postValue(null)
            return
        }
        val buyVipDesc = data.buyVipDesc
        val buyAlbumDesc = data.buyAlbumDesc
        val subVipTabType = data.subVipTabType ?: 0
        // A VIP description wins over an album description: with both set the kind is 1 and the
        // tab type is kept (null reads as 0); with only the album text the kind is 2 with tab 0.
        val tips =
            if (!buyVipDesc.isNullOrBlank()) {
                Triple(1, data, subVipTabType)
            } else if (!buyAlbumDesc.isNullOrBlank()) {
                Triple(2, data, 0)
            } else {
                null
            }
        buyTips.postValue(
            tips
        )
    }

    internal fun loadSpatialInfo(mediaId: String) {
        dLog("entry loadSpatialInfo mediaId = $mediaId")
        // Runs on IO and takes the first result, logging errors; a missing result leaves
        // spatialInfo unchanged, while a result without xm_data sets null.
        viewModelScope.launch(Dispatchers.IO) {
            val infoParcelable = playerService.getSpatialEffectList(mediaId).catch {
                dLog("loadSpatialInfo error: $it")
            }.firstOrNull() ?: return@launch

            withContext(Dispatchers.Main) {
                val info = infoParcelable.getParcelable<SpatialExtra>("xm_data")
                spatialInfo.value = info
            }
        }
    }

    private fun seekTo(newPosition: Long) {
        XMLog.i("play", "before seek duration: ${duration.value}")
        // The player is told first; the displayed position is updated at once so the bar does not
        // wait for the next playback state.
        playerService.seekTo(newPosition)

        var tempPositionSecond = 0
        val targetSecond = newPosition.toInt() / 1000
        // The target in seconds is shown only when below the duration. Example: duration 300 s and
        // newPosition 120000 show 120, while 320000 shows 0, as does any target when the duration
        // is 0.
        if (targetSecond < (duration.value ?: 0)) {
            tempPositionSecond = targetSecond.coerceIn(0, duration.value)
        }
        XMLog.i("play", "duration: ${duration.value} , newPosition:$newPosition , tempPositionSecond:$tempPositionSecond")
        // Assigns directly on the main thread and posts from any other thread, since
        // LiveData.value may only be set on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            position.value = tempPositionSecond
        } else {
            position.postValue(tempPositionSecond)
        }
        // 记录 seek 时间与目标位置，供 position 过滤播放器回报的旧进度
        mSeekCache = Pair(SystemClock.elapsedRealtime(), newPosition)
    }

    private fun setMPlayListId(value: String?) {
        // Any change, including null to a value, resets playListModel; the first metadata with a
        // null parent causes no reset because the field starts null.
        if (mPlayListId != value) {
            dLog("播放列表变更")
            playListModel.reset()
        }
        mPlayListId = value
    }

    internal fun showSubscribeResult(
        isSubScribe: Boolean,
        isSuccess: Boolean
    ) {
        // Four cases by action and outcome, each mapped to a string resource; only successful
        // actions notify AlbumStateObservable, with true for subscribe and false for unsubscribe.
        val code =
            if (isSubScribe && isSuccess) {
                AlbumStateObservable.notifySubscribeStateChange(
                    albumMediaId.value,
                    true
                )
                R.string.common_subscribe_success
            } else if (isSubScribe && !isSuccess) {
                R.string.common_subscribe_failed
            } else if (!isSubScribe && isSuccess) {
                AlbumStateObservable.notifySubscribeStateChange(
                    albumMediaId.value,
                    false
                )
                R.string.common_unsubscribe_succsss
            } else {
                R.string.common_unsubscribe_failed
            }
        toast.postValue(code)
    }

    fun entrySoundEffect(view: BaseFragment? = null) {
        // The effect name comes from the list entry whose id equals the current effect id; no
        // match gives an empty name.
        val currentEffectList =
            mSoundEffectList.value?.filter {
                it.id == mCurrentSoundEffect.value
            }
        val soundEffectType =
            if (!currentEffectList.isNullOrEmpty()) currentEffectList[0].name else ""
        var trackId = ""
        mediaId.value?.let {
            trackId = Uri.parse(it).trackId.toString()
        }
        // "0" when the current effect id is above zero, "1" when it is null or zero or below.
        val soundStatus =
            if (mCurrentSoundEffect.value != null && mCurrentSoundEffect.value!! > 0) "0" else "1"
        TraceManager2.EventBuilder().click(62540, null, null)
            .put("soundStatus", soundStatus)
            .put("soundEffectType", soundEffectType)
            .put("trackId", trackId)
            .put("currPage", "homePage")
    }

    fun TraceManager2.EventBuilder.traceAlbumIdTitleCategoryTrackIdName(): TraceManager2.EventBuilder =
        traceAlbumIdTitleCategoryTrackIdNameImpl(this)

    /**
     * Track and album ids come from parsing the metadata media id as a Uri; album name and
     * category come from the loaded album item, and the radio id from parsing PARENT.
     */
    fun traceAlbumIdTitleCategoryTrackIdNameImpl(trace: TraceManager2.EventBuilder): TraceManager2.EventBuilder =
        trace.run {
            val mediaMetadata = metadata.value
            val albumItem = album.value
            val trackIdString = mediaMetadata?.description?.mediaId
            val trackId = (if (trackIdString.isNullOrBlank()) null else Uri.parse(trackIdString))
            val trackIdP = trackId?.trackId
            val albumId = trackId?.albumId
            val albumTitle = albumItem?.description?.title?.toString()
            val categoryId = albumItem?.albumCategoryId
            put("albumId", albumId)
            put("albumName", albumTitle)
            put("categoryName", categoryId?.toString())
            put("trackId", trackIdP)
            put("radioName", mediaMetadata?.getString("ai_radio_title").orEmpty())
            val aiRadioId = mediaMetadata?.getString("android.ximalaya.metadata.PARENT")
                ?.let { Uri.parse(it) }
                ?.aiRadioId
            // A missing radio id is turned into text with toString, so the text "null" is put.
            put("radioId", aiRadioId.toString())
            put("trackName", mediaMetadata?.description?.title?.toString())
        }

    fun playIfNotCurrentItem(queueItem: MediaSessionCompat.QueueItem?) {
        val mediaId = queueItem?.description?.mediaId
        // Same track by MediaIdUtils.equals only resumes playback when not playing; any other
        // item, including null, goes through play.
        if (MediaIdUtils.equals(mediaId, this.mediaId.value)) {
            // Same track, just ensure playing.
            if (isPlaying.value != true) {
                playerService.play()
            }
        } else {
            play(queueItem)
        }
    }

    fun play(queueItem: MediaSessionCompat.QueueItem?) {
        // Runs on IO; the previous skip is cancelled and awaited before a new one is started, so
        // two skips are never pending at once.
        viewModelScope.launch(Dispatchers.IO) {
            playJob?.cancelAndJoin()

            playJob =
                launch {
                    // A null queue item only ends the new job, after the old one was already
                    // cancelled.
                    queueItem ?: return@launch
                    dLog("play ${queueItem.description?.mediaId}")
                    CarSDK.getInstance().getMediaController()?.transportControls?.skipToQueueItem(
                        queueItem.queueId
                    )
                }
        }
    }

    fun playPause() {
        // Buffering and every other non-playing state count as paused, so the button sends play.
        val playState = isPlaying.value == true
        val code =
            when (playState) {
                true -> {
                    CarSDK.getInstance().getMediaController()?.transportControls?.pause()
                    "6"
                }

                false -> {
                    CarSDK.getInstance().getMediaController()?.transportControls?.play()
                    "5"
                }
            }
        val currentState = playbackState.value
        // The command is sent first; a NONE or ERROR state then also runs the network check toast.
        if (currentState?.state == PlaybackStateCompat.STATE_NONE) {
            // 检查网络状态
            NetUtil.checkNetToast()
        } else if (currentState?.state == PlaybackStateCompat.STATE_ERROR) {
            // 如果是错误状态，检查网络状态
            NetUtil.checkNetToast()
        }
        TraceManager2.EventBuilder().click(60748, null, null).traceAlbumIdTitleCategoryTrackIdName().put(
            "adjustPlaybackProgress",
            code
        ).put("currPage", "声音播放页")
    }

    fun next() {
        TraceManager2.EventBuilder().click(60748, null, null).traceAlbumIdTitleCategoryTrackIdName().put(
            "adjustPlaybackProgress",
            "3"
        ).put("currPage", "声音播放页")
        // The click is traced even when skipping is not allowed; the skip itself needs the
        // next-action bit.
        if (hasNext.value == true) {
            CarSDK.getInstance().getMediaController()?.transportControls?.skipToNext()
        }
    }

    fun previous() {
        TraceManager2.EventBuilder().click(60748, null, null).traceAlbumIdTitleCategoryTrackIdName().put(
            "adjustPlaybackProgress",
            "4"
        ).put("currPage", "声音播放页")
        // Same as next(), gated on the skip-to-previous bit.
        if (hasPrevious.value == true) {
            CarSDK.getInstance().getMediaController()?.transportControls?.skipToPrevious()
        }
    }

    fun seekRewind15() {
        TraceManager2.EventBuilder().click(60748, null, null).traceAlbumIdTitleCategoryTrackIdName().put(
            "adjustPlaybackProgress",
            "1"
        ).put("currPage", "声音播放页")
        val currentState = playbackState.value
        // NONE or ERROR states show the network check and skip the seek.
        if (currentState?.state == PlaybackStateCompat.STATE_NONE) {
            // 检查网络状态
            NetUtil.checkNetToast()
            return
        } else if (currentState?.state == PlaybackStateCompat.STATE_ERROR) {
            // 如果是错误状态，检查网络状态
            NetUtil.checkNetToast()
            return
        }
        // Example: at 10 s the target is -5, which shows the at-start toast and then seeks to 0.
        var target = (position.value ?: 0) - 15L
        if (target < 0) {
            toast.postValue(R.string.player_is_begin)
        }
        target = target.coerceAtLeast(0)
        seekTo(target * 1000)
    }

    fun seekForward15() {
        TraceManager2.EventBuilder().click(60748, null, null).traceAlbumIdTitleCategoryTrackIdName().put(
            "adjustPlaybackProgress",
            "1"
        ).put("currPage", "声音播放页")
        val currentState = playbackState.value
        if (currentState?.state == PlaybackStateCompat.STATE_NONE) {
            // 检查网络状态
            NetUtil.checkNetToast()
        } else if (currentState?.state == PlaybackStateCompat.STATE_ERROR) {
            // 如果是错误状态，检查网络状态
            NetUtil.checkNetToast()
        }
        // No upper clamp here: at 290 s of 300 the target is 305000 ms, and seekTo then shows 0
        // because 305 is not below the duration.
        val target = (position.value ?: 0) + 15L
        seekTo(target * 1000)
    }

    fun seek(l: Long) {
        TraceManager2.EventBuilder().click(60748, null, null).traceAlbumIdTitleCategoryTrackIdName().put(
            "adjustPlaybackProgress",
            "2"
        ).put("currPage", "声音播放页")
        // The argument is in milliseconds and goes to seekTo unchanged.
        seekTo(l)
    }

    fun playRandom() {
        // Steps to the next mode value and wraps to Sequential past LoopOne, for example LoopOne
        // is followed by Sequential; the current mode is read from isRandom.
        viewModelScope.launch(Dispatchers.IO) {
            // 1. 获取当前的播放模式
            val currentMode = isRandom.value ?: CarSDKPlayModeStatus.Sequential.value

            // 2. 计算下一个播放模式
            // 每次调用都加1，如果超出范围，则循环回到开头
            var nextMode = currentMode + 1
            if (nextMode > CarSDKPlayModeStatus.LoopOne.value) {
                // 当溢出时，设置为顺序播放
                nextMode = CarSDKPlayModeStatus.Sequential.value
            }
            // 3. 调用播放服务，设置最终确定的新播放模式
            playerService.setShuffleMode(nextMode)
        }
    }

    fun setPlayOrder() {
        // Sends the opposite of the current order: when isAsc is false the album and list become
        // ascending; when it is true or unset they become descending.
        val order = isAsc.value == false
        val albumId = albumMediaId.value
        if (!albumId.isNullOrBlank()) {
            playerService.setAlbumOrder(albumId, order)
        }
        playerService.setPlayListOrder(if (order) "asc" else "desc")
    }

    fun subscribe() {
        viewModelScope.launch(Dispatchers.Default) {
            // Not logged in only raises showLogin.
            if (!userService.isLogin()) {
                showLogin.postValue(true)
                return@launch
            }
            val mediaId = album.value?.mediaId
            val subscribeValue = isSubscribe.value == true
            // The request asks for the opposite of the current subscribe state; a null state
            // counts as not subscribed.
            val subscribe = !subscribeValue
            if (mediaId.isNullOrBlank()) return@launch
            // 设置订阅状态
            val result =
                userService.setSubscribe(mediaId, subscribe).catch {
                    showSubscribeResult(subscribe, false)
                }.firstOrNull()
            // Success means the first element of the result is 0; the album is then reloaded so
            // isSubscribe picks up the new extra.
            showSubscribeResult(subscribe, result?.first == 0)
            loadAlbum(mediaId)
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // The speed field changes only when the playback state reports the new speed.
        playerService.setPlaySpeed(speed)
    }

    override fun onCleared() {
        super.onCleared()
        dLog("onCleared - removing CarSDK LiveData sources")

        // Clean up PlayerPlayListSubModel
        playListModel.clear()

        // Clean up CarSDK LiveData sources
        val carSDK = CarSDK.getInstance()
        // The CarSDK LiveData are fetched again because removeSource looks up the exact source
        // instance that was added; a different instance would detach nothing.
        val metadata = carSDK.getMetadata()
        val playbackState = carSDK.getPlaybackState()
        val shuffleMode = carSDK.getShuffleMode()
        val soundList = carSDK.getSoundList()
        val soundEffectInfo = carSDK.getSoundEffectInfo()
        val hasDot = carSDK.getMSoundEffectHasDot()
        val soundEffectListResult = carSDK.getSoundEffectListResult()

        // Remove all sources
        isRadio.removeSource(metadata)
        playListType.removeSource(metadata)
        isRadioOrNull.removeSource(metadata)
        albumCover.removeSource(metadata)
        aiRadioCover.removeSource(metadata)
        _mSpatialdominantColor.removeSource(metadata)
        title.removeSource(metadata)
        duration.removeSource(metadata)
        recordDesc.removeSource(metadata)
        isAsc.removeSource(metadata)
        mediaId.removeSource(metadata)
        _showOrders.removeSource(metadata)
        album.removeSource(metadata)
        needRefreshSpatialInfo.removeSource(metadata)
        needRefreshSpatialInfo.removeSource(isRadio)
        _needRefreshSoundEffect.removeSource(metadata)

        // Playback-state sources of the flag and progress fields.
        mCanSpeed.removeSource(playbackState)
        isPlaying.removeSource(playbackState)
        isBuffering.removeSource(playbackState)
        hasNext.removeSource(playbackState)
        hasPrevious.removeSource(playbackState)
        speed.removeSource(playbackState)
        position.removeSource(playbackState)

        // Shuffle-mode source of isRandom.
        isRandom.removeSource(shuffleMode)

        // Sound-effect sources, including the list-result source of _needRefreshSoundEffect.
        _mSoundEffectList.removeSource(soundList)
        _mSoundEffectDesc.removeSource(soundEffectInfo)
        _mSoundeEffectDot.removeSource(hasDot)
        _needRefreshSoundEffect.removeSource(soundEffectListResult)

    }
}
