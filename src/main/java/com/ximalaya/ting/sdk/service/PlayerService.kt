/*
 * Wraps a media session client obtained from CarSDK as one player object. Transport calls go
 * straight to the media controller's transportControls, and custom commands and browser actions
 * are sent with Bundle arguments whose results come back as Flows built from helper callback
 * objects. After initialize() registers a MediaControllerCompat.Callback on the main-thread
 * handler, each session callback updates the cached metadata, playback state, shuffle mode or
 * queue and then fans out to the registered IPlayerStatusListener list. Separately, a
 * MediatorLiveData recomputes the playing id and parent whenever CarSDK's metadata or
 * playback-state LiveData changes, and per-album skip and sort settings are kept in multi-process
 * MMKV stores.
 */
package com.ximalaya.ting.sdk.service

import android.provider.MediaStore
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged

import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.base.utils.HandlerUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.CarSDKPlayModeStatus
import com.ximalaya.ting.sdk.global.tryEmitGlobalSubscribeEventFlow
import com.ximalaya.ting.sdk.helper.FlowCustomActionBundleCallback
import com.ximalaya.ting.sdk.helper.FlowCustomActionRawCallback
import com.ximalaya.ting.sdk.helper.FlowCustomActionStringArrayListCallback
import com.ximalaya.ting.sdk.helper.FlowItemCallback
import com.ximalaya.ting.sdk.helper.FlowResultReceiver
import com.ximalaya.ting.sdk.helper.FlowSubscriptionCallback

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * Used as a process-wide singleton through instance. The cached fields are written from session
 * callbacks that run on the main-thread handler, so the getters return the last values seen there,
 * or defaults before initialize() has run.
 */
class PlayerService : IPlayerService {
    /**
     * 当前播放的音频
     */
    private var mCurrentMediaInfo: MediaMetadataCompat? = null

    /**
     * 当前播放模式
     */
    private var mCurrentPlayMode: Int = 0

    /**
     * 当前播放状态
     */
    private var mCurrentPlayStatus: PlaybackStateCompat? = null

    /**
     * Key of the string set of album ids that setSaveSkip stores in mSkipHeaderTailMMKV.
     */
    private val SKIPHEADERTAIL = "SKIPHEADERTAIL"

    /**
     * Opened lazily on the first setSaveSkip call, in multi-process mode so processes opening the
     * same id share the stored album ids.
     */
    private val mSkipHeaderTailMMKV by lazy { MMKV.mmkvWithID("skip_header_tail_mmkv", MMKV.MULTI_PROCESS_MODE, "<skip-header-tail-crypt-key>") }

    /**
     * 当前播放列表类型
     */
    private var mPlayType: String = ""

    /**
     * 当前播放列表父级id
     */
    private var mPlayParent: String = ""

    /**
     * 当前播放列表
     */
    private val mCurrentPlayList = arrayListOf<MediaSessionCompat.QueueItem>()

    /**
     * 播放器状态监听器
     */
    private val mPlayerStatusListeners = CopyOnWriteArrayList<IPlayerStatusListener>()

    /**
     * Holds the (media id, parent id) pair of the item being played or buffered, or null
     * otherwise. Its value is rewritten by refreshPlayingIdAndParent whenever either source added
     * in init emits.
     */
    private val mPlayingIdAndParent = MediatorLiveData<Pair<String, String>?>(null)

    /**
     * Drops repeated equal pairs, so observers are notified only when the id or parent actually
     * changes. Pair equality compares both parts: for example, two refreshes yielding ("a","p")
     * produce one notification.
     */
    private val playingIdAndParent = mPlayingIdAndParent.distinctUntilChanged()

    /**
     * Opened eagerly at construction. It maps a parsed album id to an ascending flag, which
     * getAlbumOrder reads with true as the default.
     */
    private val mPlayOrderMMKV = MMKV.mmkvWithID(
        "album_order_list_asc",
        MMKV.MULTI_PROCESS_MODE,
        "<play-order-crypt-key>"
    )

    /**
     * Both sources trigger the same refresh, which reads the current value of each LiveData rather
     * than the emitted one, so a change in either yields a pair computed from both.
     * MediatorLiveData observes its sources only while it has active observers, so this refresh
     * runs only while the playing-id LiveData is observed.
     */
    init {
        mPlayingIdAndParent.addSource(CarSDK.instance.getMetadata()) { refreshPlayingIdAndParent() }
        mPlayingIdAndParent.addSource(CarSDK.instance.getPlaybackState()) { refreshPlayingIdAndParent() }
    }


    companion object {

        private const val TAG = "PlayerService"

        /**
         * Created once under synchronization on first access. That first access runs init, which
         * calls into CarSDK.instance.
         */
        val instance: PlayerService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PlayerService()
        }
        /**
         * Gives Java callers a method named obtainInstance. The JvmName is needed because the
         * getter generated for instance already has the JVM signature getInstance().
         */
        @JvmName("obtainInstance") fun getInstance(): PlayerService = instance
    }

    /**
     * Returns CarSDK's LiveData directly rather than the cached field, so it can briefly differ
     * from getCurrentMediaId(), which reads the value cached by the controller callback.
     */
    override fun getCurrentMediaInfo(): LiveData<MediaMetadataCompat> = CarSDK.instance.getMetadata()

    override fun getCurrentMediaId(): String = mCurrentMediaInfo?.description?.mediaId ?: ""

    override fun getCurrentPlayStatus(): LiveData<PlaybackStateCompat> = CarSDK.instance.getPlaybackState()

    /**
     * Reports the position stored in the last state update. It is not advanced by the time elapsed
     * since then.
     */
    override fun getCurrentPlayPosition(): Long = mCurrentPlayStatus?.position ?: 0

    /**
     * Returns the backing list itself. onQueueChanged clears and refills it in place, so holders
     * see later changes, and any edits they make alter the cached queue.
     */
    override fun getCurrentPlayList(): MutableList<MediaSessionCompat.QueueItem> = mCurrentPlayList

    override fun getCurrentPlayMode(): Int = mCurrentPlayMode

    /**
     * Only STATE_PLAYING counts, so buffering returns false here, unlike
     * refreshPlayingIdAndParent, which also accepts buffering.
     */
    override fun isPlaying(): Boolean = mCurrentPlayStatus?.state == PlaybackStateCompat.STATE_PLAYING

    /**
     * When CarSDK has no media controller yet, this and every other transport call below is
     * skipped by the safe calls, and nothing tells the caller that the command was dropped.
     */
    override fun play() {
        CarSDK.instance.getMediaController()?.transportControls?.play()
    }

    override fun play(mediaId: String?, extras: Bundle?) {
        CarSDK.instance.getMediaController()?.transportControls?.playFromMediaId(mediaId, extras)
    }

    override fun prepare(mediaId: String?, extras: Bundle?) {
        CarSDK.instance.getMediaController()?.transportControls?.prepareFromMediaId(mediaId, extras)
    }

    override fun pause() {
        CarSDK.instance.getMediaController()?.transportControls?.pause()
    }

    override fun stop() {
        CarSDK.instance.getMediaController()?.transportControls?.stop()
    }

    override fun seekTo(position: Long) {
        CarSDK.instance.getMediaController()?.transportControls?.seekTo(position)
    }

    /**
     * Forwards the raw shuffle constant. setShuffleMode, by contrast, maps CarSDKPlayModeStatus
     * values onto both repeat and shuffle modes.
     */
    override fun setPlayMode(shuffleMode: Int) {
        CarSDK.instance.getMediaController()?.transportControls?.setShuffleMode(shuffleMode)
    }

    override fun playNext() {
        CarSDK.instance.getMediaController()?.transportControls?.skipToNext()
    }

    override fun playPrevious() {
        CarSDK.instance.getMediaController()?.transportControls?.skipToPrevious()
    }

    /**
     * The quality travels under the "xm_data" key of a custom action. Send exceptions are printed
     * and swallowed, so the caller gets no failure signal.
     */
    override fun setPlayQuality(quality: Int) {
        val extras = Bundle()
        extras.putInt("xm_data", quality)
        try {
            CarSDK.instance.getMediaController()?.transportControls?.sendCustomAction(
                "set_play_quality",
                extras
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setPlaySpeed(speed: Float) {
        CarSDK.instance.getMediaController()?.transportControls?.setPlaybackSpeed(speed)
    }

    /**
     * Uses the same "xm_data" key as setPlayQuality but carries a string, which may be null.
     */
    override fun setPlayListOrder(playListOrder: String?) {
        val extras = Bundle()
        extras.putString("xm_data", playListOrder)
        try {
            CarSDK.instance.getMediaController()?.transportControls?.sendCustomAction(
                "set_play_order",
                extras
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null listeners are ignored, and the contains check keeps each listener registered once.
     * CopyOnWriteArrayList lets dispatch iterate a snapshot while listeners are added or removed,
     * even from inside a callback.
     */
    override fun registerPlayerStatusListener(listener: IPlayerStatusListener?) {
        listener?.let {
            if (!mPlayerStatusListeners.contains(it)) {
                mPlayerStatusListeners.add(it)
            }
        }
    }

    override fun unregisterPlayerStatusListener(listener: IPlayerStatusListener?) {
        listener?.let {
            mPlayerStatusListeners.remove(it)
        }
    }

    /**
     * Sent with no arguments and no ResultReceiver, so no reply can reach the caller.
     */
    fun requestFocus() {
        CarSDK.instance.getMediaController()?.sendCommand("request_audio_focus", null, null)
    }

    /**
     * Must run after CarSDK has a media controller; otherwise the safe call skips registration and
     * listeners are never notified. Each call registers a new callback object, so repeated calls
     * deliver every event once per call.
     */
    fun initialize() {
        CarSDK.instance.getMediaController()?.registerCallback(object : MediaControllerCompat.Callback() {

            override fun onExtrasChanged(extras: Bundle?) {
                super.onExtrasChanged(extras)
                dispatchExtrasChanged(extras)
            }

            // Caches the metadata before dispatching, so a listener that calls getCurrentMediaId()
            // sees the new id.
            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                super.onMetadataChanged(metadata)
                mCurrentMediaInfo = metadata
                saveCurrentListenCardIdIfNeeded(metadata)
                dispatchMediaInfoChanged(metadata)
            }

            // Caches the state before dispatching, so isPlaying() and getCurrentPlayPosition()
            // already reflect it inside listeners.
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                super.onPlaybackStateChanged(state)
                mCurrentPlayStatus = state
                dispatchPlayStatusChanged(state)
            }

            // Clearing first means a null queue leaves an empty list rather than the old one.
            // Listeners get no queue argument and must read getCurrentPlayList().
            override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
                super.onQueueChanged(queue)
                mCurrentPlayList.clear()
                queue?.run { mCurrentPlayList.addAll(this) }
                dispatchPlayListChanged()
            }

            // The repeat mode is not cached anywhere here; listeners are only told that it
            // changed.
            override fun onRepeatModeChanged(repeatMode: Int) {
                super.onRepeatModeChanged(repeatMode)
                dispatchRepeatedModeChanged()
            }

            // Setting the class loader before anything reads the extras lets Parcelable values in
            // the bundle unparcel with this app's classes. Listeners receive every event before
            // the cases below run.
            override fun onSessionEvent(event: String?, extras: Bundle?) {
                super.onSessionEvent(event, extras)
                extras?.classLoader = javaClass.classLoader
                dispatchSessionEvent(event, extras)
                when (event) {
                    "subscribe_changed" -> {
                        // Bundle.getBoolean returns false for a missing key, so subscribed is null
                        // only when extras itself is null. For example, a non-null bundle with
                        // just "album_media_id" emits (id, false).
                        val subscribed = extras?.getBoolean("is_subscribed")
                        val albumMediaId = extras?.getString("album_media_id")
                        if (!albumMediaId.isNullOrBlank() && subscribed != null) {
                            XMLog.d(TAG, "playing subscribe state changed:$albumMediaId, $subscribed")
                            tryEmitGlobalSubscribeEventFlow(albumMediaId to subscribed)
                        }
                    }
                    "skip_intro", "skip_outro" -> {
                        // Records the current album as a skip album without a toast, and only for
                        // a logged-in user. The bare return leaves onSessionEvent entirely, while
                        // return@let only leaves this block; both skip setSaveSkip.
                        mCurrentMediaInfo?.description?.mediaId?.let {
                            if (it.isEmpty() || !UserService.instance.isLogin()) return
                            val albumId = Uri.parse(it).albumId ?: return@let
                            setSaveSkip(albumId.toString(), needToast = false)
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onShuffleModeChanged(shuffleMode: Int) {
                super.onShuffleModeChanged(shuffleMode)
                // This is the value getCurrentPlayMode() returns from now on.
                mCurrentPlayMode = shuffleMode
                dispatchPlayModeChanged()
            }

        }, CarSDK.instance.getMainThreadHandler())
        // Snapshots the metadata and queue the controller already holds, on the main thread.
        // Playback state is not read here, so mCurrentPlayStatus stays null until the first state
        // callback. Listeners get a media-info dispatch only when metadata exists, and no playlist
        // dispatch.
        HandlerUtil.executeOnMainThread {
            mCurrentMediaInfo = CarSDK.instance.getMediaController()?.metadata
            val queue = CarSDK.instance.getMediaController()?.queue
            mCurrentPlayList.clear()
            queue?.run { mCurrentPlayList.addAll(this) }
            mCurrentMediaInfo?.let {
                saveCurrentListenCardIdIfNeeded(it)
                dispatchMediaInfoChanged(mCurrentMediaInfo)
            }
        }
    }

    /**
     * Adds the album id to the stored string set once. An album already present causes neither a
     * toast nor a write. The toast is posted to the main thread, and session-driven calls pass
     * needToast = false.
     */
    fun setSaveSkip(albumId: String, needToast: Boolean = true) {
        val skipList = mSkipHeaderTailMMKV.getStringSet(SKIPHEADERTAIL, HashSet())
        // The comparison with false handles a nullable set: null skips the block, and otherwise
        // only an id not yet stored goes on.
        if (skipList?.contains(albumId) == false) {
            if (needToast) {
                HandlerUtil.executeOnMainThread {
                    ToastUtil.showToast("已为您跳过片头片尾")
                }
            }
            skipList.add(albumId)
            mSkipHeaderTailMMKV.putStringSet(SKIPHEADERTAIL, skipList)
        }
    }

    private fun dispatchMediaInfoChanged(metadata: MediaMetadataCompat?) {
        mPlayerStatusListeners.forEach { it.onMediaInfoChanged(metadata) }
    }

    /**
     * Every listener always gets the no-argument callback, and gets the typed one only when the
     * state is non-null.
     */
    private fun dispatchPlayStatusChanged(state: PlaybackStateCompat?) {
        mPlayerStatusListeners.forEach {
            it.onPlayStatusChanged()
            state?.run { it.onPlayStatusChanged(this) }
        }
    }

    private fun dispatchPlayListChanged() {
        mPlayerStatusListeners.forEach { it.onPlayListChanged() }
    }

    private fun dispatchPlayModeChanged() {
        mPlayerStatusListeners.forEach { it.onPlayModeChanged() }
    }

    private fun dispatchExtrasChanged(extras: Bundle?) {
        mPlayerStatusListeners.forEach { it.onExtrasChanged(extras) }
    }

    private fun dispatchRepeatedModeChanged() {
        mPlayerStatusListeners.forEach { it.onPlayRepeatedModeChanged() }
    }

    private fun dispatchSessionEvent(event: String?, extras: Bundle?) {
        mPlayerStatusListeners.forEach { it.onSessionEvent(event, extras) }
    }

    /**
     * Worked cases: state BUFFERING, media id "m1" and no parent give ("m1", ""); PAUSED gives
     * null; PLAYING with no media id also gives null, because the let is skipped.
     */
    private fun refreshPlayingIdAndParent() {
        val metadata = CarSDK.instance.getMetadata().value
        val playbackState = CarSDK.instance.getPlaybackState().value
        // only a playing or buffering item is published; a missing parent id is published as empty
        val playingIdAndParent = if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING
            || playbackState?.state == PlaybackStateCompat.STATE_BUFFERING
        ) {
            val parentId = metadata?.getString("android.ximalaya.metadata.PARENT")
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let { id -> id to (parentId ?: "") }
        } else null
        mPlayingIdAndParent.value = playingIdAndParent
    }

    /**
     * Exposes the deduplicated view, not the mediator itself, so callers cannot set values and see
     * only real changes.
     */
    override fun getPlayingIdAndParent(): LiveData<Pair<String, String>?> = playingIdAndParent

    /**
     * Maps SDK play modes to session modes. Sequential clears both repeat and shuffle; Random only
     * turns shuffle on, and LoopOne only sets repeat-one, each leaving the other mode as it was.
     * Any other value sends nothing.
     */
    override fun setShuffleMode(mode: Int) {
        if (mode == CarSDKPlayModeStatus.Sequential.value) {
            CarSDK.instance.getMediaController()?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
            CarSDK.instance.getMediaController()?.transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
        } else if (mode == CarSDKPlayModeStatus.Random.value) {
            CarSDK.instance.getMediaController()?.transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
        } else if (mode == CarSDKPlayModeStatus.LoopOne.value) {
            CarSDK.instance.getMediaController()?.transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
        }
    }

    override fun setRepeatMode(repeatMode: Int) {
        CarSDK.instance.getMediaController()?.transportControls?.setRepeatMode(repeatMode)
    }

    /**
     * Only metadata whose playlist type equals the card type is kept. Its parent id is written
     * under a shared key that getLastListenCardId reads back.
     */
    private fun saveCurrentListenCardIdIfNeeded(metadata: MediaMetadataCompat?) {
        metadata?.let {
            if ("com.ximalaya.ting.android.car/card" == it.getString("android.ximalaya.metadata.PLAYLIST_TYPE")) {
                val cardId = it.getString("android.ximalaya.metadata.PARENT")
                XMLog.d(TAG, "current listen cardId = $cardId")
                MMKVUtils.putString("key_last_listen_card_id", cardId!!)
            }
        }
    }

    /**
     * Returns an empty string when no card has been stored yet.
     */
    fun getLastListenCardId(): String {
        val lastCardId = MMKVUtils.getString("key_last_listen_card_id", "") ?: ""
        XMLog.d(TAG, "last listen cardId = $lastCardId")
        return lastCardId
    }

    /**
     * The returned flow is the callback object itself, so the emitted triples are whatever that
     * callback receives from the browser. Unsubscribing uses the same parentId and callback
     * instance that subscribing registered.
     */
    override fun subscribe(
        parentId: String,
        page: Int?,
        pageSize: Int?,
        trackMediaId: String?,
        order: String?
    ): Flow<Triple<String, List<MediaBrowserCompat.MediaItem>, Bundle>> {
        val flowSubscriptionCallback = FlowSubscriptionCallback()
        // If subscribing throws, a flow that fails with that error is returned. onCompletion
        // unsubscribes when collection ends or is cancelled, tying the subscription to the
        // collector's lifetime.
        try {
            CarSDK.instance.mediaBrowserSubscribe(
                parentId,
                page,
                pageSize,
                trackMediaId,
                order,
                flowSubscriptionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            XMLog.e(TAG, "subscribe occur error: ${e.message}")
            return flow { throw e }
        }
        return flowSubscriptionCallback.onCompletion {
            try {
                CarSDK.instance.mediaBrowserUnsubscribe(parentId, flowSubscriptionCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Without a media controller the command is never sent, and no result reaches the receiver
     * from here. The same holds for loadPreviousPage.
     */
    override fun loadNextPage(): Flow<Pair<Int, Bundle?>> {
        val flowResultReceiver = FlowResultReceiver()
        CarSDK.instance.getMediaController()?.sendCommand("load_next_page", null, flowResultReceiver)
        return flowResultReceiver
    }

    override fun loadPreviousPage(): Flow<Pair<Int, Bundle?>> {
        val flowResultReceiver = FlowResultReceiver()
        CarSDK.instance.getMediaController()?.sendCommand("load_previous_page", null, flowResultReceiver)
        return flowResultReceiver
    }

    /**
     * The callback object is both the request handler passed to CarSDK and the flow handed back to
     * the caller.
     */
    override fun getItem(mediaId: String): Flow<MediaBrowserCompat.MediaItem?> {
        val flowItemCallback = FlowItemCallback()
        CarSDK.instance.getMediaItemDetail(mediaId, flowItemCallback)
        return flowItemCallback
    }

    /**
     * Sets the pattern for the custom-action queries below. With no browser, or when sending
     * throws, the callback's channel is closed with that error; otherwise results arrive through
     * the callback that is returned as the flow.
     */
    override fun getSearchHotWords(): Flow<Pair<Int, ArrayList<String>?>> {
        val flowCustomActionCallback = FlowCustomActionStringArrayListCallback()
        val mediaBrowser = CarSDK.instance.getMediaBrowser()
        if (mediaBrowser == null) {
            flowCustomActionCallback.channel.close(NullPointerException("media browser is null"))
            return flowCustomActionCallback
        }
        try {
            mediaBrowser.sendCustomAction(
                "com.ximalaya.ting.android.car.action.GET_HOT_WORDS",
                bundleOf(),
                flowCustomActionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            XMLog.e(TAG, "getSearchHotWords occur error: ${e.message}")
            flowCustomActionCallback.channel.close(e)
        }
        return flowCustomActionCallback
    }

    /**
     * The keyword travels under "search_word" in the action extras.
     */
    override fun getSearchSuggestionWords(keyword: String): Flow<Bundle?> {
        val flowCustomActionCallback = FlowCustomActionRawCallback()
        val mediaBrowser = CarSDK.instance.getMediaBrowser()
        if (mediaBrowser == null) {
            flowCustomActionCallback.channel.close(NullPointerException("media browser is null"))
            return flowCustomActionCallback
        }
        try {
            mediaBrowser.sendCustomAction(
                "com.ximalaya.ting.android.car.action.GET_SUGGEST_WORDS",
                bundleOf("search_word" to keyword),
                flowCustomActionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            XMLog.e(TAG, "getSearchSuggestionWords occur error: ${e.message}")
            flowCustomActionCallback.channel.close(e)
        }
        return flowCustomActionCallback
    }

    /**
     * Combines the custom "search_word" key with the standard MediaStore focus key and the
     * MediaBrowserCompat paging keys in a single bundle.
     */
    override fun normalSearch(
        keyword: String,
        focus: String,
        page: Int,
        pageSize: Int
    ): Flow<Bundle?> {
        val flowCustomActionCallback = FlowCustomActionRawCallback()
        val mediaBrowser = CarSDK.instance.getMediaBrowser()
        if (mediaBrowser == null) {
            flowCustomActionCallback.channel.close(NullPointerException("media browser is null"))
            return flowCustomActionCallback
        }
        try {
            mediaBrowser.sendCustomAction(
                "com.ximalaya.ting.android.car.action.SEARCH",
                bundleOf(
                    "search_word" to keyword,
                    MediaStore.EXTRA_MEDIA_FOCUS to focus,
                    MediaBrowserCompat.EXTRA_PAGE to page,
                    MediaBrowserCompat.EXTRA_PAGE_SIZE to pageSize,
                ),
                flowCustomActionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            XMLog.e(TAG, "normalSearch occur error: ${e.message}")
            flowCustomActionCallback.channel.close(e)
        }
        return flowCustomActionCallback
    }

    /**
     * Unlike normalSearch, a send failure is only printed, not logged, before the channel is
     * closed.
     */
    override fun chosenSearch(keyword: String): Flow<Bundle?> {
        val flowCustomActionCallback = FlowCustomActionRawCallback()
        val mediaBrowser = CarSDK.instance.getMediaBrowser()
        if (mediaBrowser == null) {
            flowCustomActionCallback.channel.close(NullPointerException("media browser is null"))
            return flowCustomActionCallback
        }
        try {
            mediaBrowser.sendCustomAction(
                "com.ximalaya.ting.android.car.action.SEARCH_CHOSEN",
                bundleOf("search_word" to keyword),
                flowCustomActionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            flowCustomActionCallback.channel.close(e)
        }
        return flowCustomActionCallback
    }

    /**
     * The media id is sent under "media_id"; errors are printed and close the channel without
     * logging.
     */
    override fun getSpatialEffectList(mediaId: String): Flow<Bundle?> {
        val flowCustomActionCallback = FlowCustomActionRawCallback()
        val mediaBrowser = CarSDK.instance.getMediaBrowser()
        if (mediaBrowser == null) {
            flowCustomActionCallback.channel.close(NullPointerException("media browser is null"))
            return flowCustomActionCallback
        }
        try {
            mediaBrowser.sendCustomAction(
                "com.ximalaya.ting.android.car.action.GET_SPATIAL_EXTRA",
                bundleOf("media_id" to mediaId),
                flowCustomActionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            flowCustomActionCallback.channel.close(e)
        }
        return flowCustomActionCallback
    }

    /**
     * Sends the album id under the "media_id" key. The bundle callback shapes each reply as an Int
     * paired with an optional Bundle.
     */
    override fun getAlbumPlayRecord(albumId: String): Flow<Pair<Int, Bundle?>> {
        val flowCustomActionCallback = FlowCustomActionBundleCallback()
        val mediaBrowser = CarSDK.instance.getMediaBrowser()
        if (mediaBrowser == null) {
            flowCustomActionCallback.channel.close(NullPointerException("media browser is null"))
            return flowCustomActionCallback
        }
        try {
            mediaBrowser.sendCustomAction(
                "com.ximalaya.ting.android.car.action.GET_ALBUM_PLAY_RECORD",
                bundleOf("media_id" to albumId),
                flowCustomActionCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            XMLog.e(TAG, "getAlbumPlayRecord occur error: ${e.message}")
            flowCustomActionCallback.channel.close(e)
        }
        return flowCustomActionCallback
    }

    /**
     * The argument is parsed as a Uri and reduced to its album id, which becomes the stored key,
     * so any Uri of the same album shares one flag. A string with no album id is ignored.
     */
    override fun setAlbumOrder(albumId: String, isAsc: Boolean) {
        val id = Uri.parse(albumId).albumId ?: return
        mPlayOrderMMKV?.putBoolean(id, isAsc)
    }

    /**
     * Returns true both when the album id cannot be parsed and when no flag has been stored for
     * it.
     */
    override fun getAlbumOrder(albumId: String): Boolean {
        val id = Uri.parse(albumId).albumId ?: return true
        return mPlayOrderMMKV?.getBoolean(id, true) ?: true
    }

}
