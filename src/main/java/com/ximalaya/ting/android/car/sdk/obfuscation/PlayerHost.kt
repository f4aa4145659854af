/*
 * Hosts one playback session around a shared SdkContext. It wires the player wrapper, playlist
 * manager, session callback, audio focus and caches together, and tears them down in close(). Play
 * and pause state lives in flagsBus as flags, where 0 means content is playing, and code pauses by
 * adding flag 1. Subscription changes arrive through updateSubscription, which updates the
 * subscription cache, notifies the current playlist and emits a session event. When an item
 * finishes, onAutoTransition chooses between a repeat-one replay, shuffle, advancing to the next
 * index, or stopping with an "end" event.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.playSource
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import app.playback.AlbumTrackPlaylist
import app.playback.FlagUtils
import app.playback.AudioFocusPlayer
import app.playback.RadioOwner
import app.playback.CacheHolder
import app.playback.PreferenceStoreFactory
import app.playback.AudioTrackUsageGetter
import app.playback.DeviceRoutingFactory
import app.playback.HistoryDatabase
import app.playback.CacheInstanceProvider
import app.playback.PlayPauseFlagsBus
import app.playback.PlayPauseListener
import app.playback.PlaybackSessionTickLambda
import app.playback.PlayerListManager
import app.playback.PreferenceStore
import app.playback.QualityChooser
import app.playback.SdkContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.Closeable

class PlayerHost(
    val context: SessionMediaBrowserService,
    val sdkContext: SdkContext,
    mediaSession: MediaSessionCompat,
    mediaSessionCallbackDelegation: MediaSessionCallbackDelegation
) : Closeable, Player.Listener, PlayPauseListener {

    val playerWrapper = PlayerWrapper(this, this)

    init {
        QualityChooser(sdkContext)
    }

    internal val playerListManager = PlayerListManager(this, this)
    val sessionCallback = SdkPlaybackSessionCallback(this, mediaSession, mediaSessionCallbackDelegation)
    internal val audioFocus: FlagUtils = AudioFocusPlayer(context, this)
    internal val breakPointManager = RadioOwner(sdkContext)
    val pendingItems = ArrayList<Any>()
    internal val channel = app.playback.CommandChannel(this)
    /**
     * Registers playerWrapper for flag changes. This relies on playerWrapper having been set
     * earlier, because properties initialize in declaration order.
     */
    val flagsBus: PlayPauseFlagsBus = PlayPauseFlagsBus().also { bus ->
        bus.listeners.add(playerWrapper)
    }
    val soundPatchManager = SoundPatchManager(this)

    /**
     * Built on first read by the provider. Kotlin's default lazy is synchronized, so concurrent
     * first reads still create only one instance.
     */
    val historyDatabase: HistoryDatabase by lazy(CacheInstanceProvider(this))

    val deviceRouting: DeviceRoutingManager by lazy(DeviceRoutingFactory(this))

    val cacheHolder = CacheHolder(sdkContext)

    val preferenceStore: PreferenceStore by lazy(PreferenceStoreFactory(this))

    val wrapperLazy = lazy(PreferenceStoreFactory(this))

    val defaultUsage = lazy(AudioTrackUsageGetter(this))

    init {
        // Runs after every property declared above has been initialized. The launched block lives
        // in sdkContext.scope rather than in this object.
        sdkContext.scope.launch(block = PlaybackSessionTickLambda(this))
    }

    /** The session restore BreakPointManager starts when a loaded breakpoint leaves nothing playing. */
    var restoreJob: Job? = null

    suspend fun restore() = sessionCallback.requestRefresh()

    /** Also read off the player's thread (BreakPointManager's retry runs on the scope's pool): content plays at flags 0. */
    fun isPlaying(): Boolean = flagsBus.flags == 0

    override fun onContentPlayerChanged(bus: PlayPauseFlagsBus, idle: Boolean) {
    }

    override fun onPlayStarted() {
    }

    /**
     * Closes the wrapper that listens on flagsBus before the bus itself is closed, and resets the
     * audio focus state to -1 after focus is abandoned.
     */
    override fun close() {
        playerWrapper.close()
        sessionCallback.close()
        soundPatchManager.close()
        audioFocus.log("abandonAudioFocus, shouldSkipOperation:false")
        audioFocus.abandonFocus()
        audioFocus.updateFocusState(-1)
        flagsBus.close()
        deviceRouting.close()
    }

    override fun onAudioStickChanged(bus: PlayPauseFlagsBus, idle: Boolean) {
    }

    override fun onPlayerChanged(bus: PlayPauseFlagsBus, stopped: Boolean) {
    }

    override fun onIntentChanged(bus: PlayPauseFlagsBus, clear: Boolean) {
    }

    /**
     * Null or blank ids are ignored. Album and track changes are cached by their numeric album id,
     * and ids whose albumId isn't a Long are dropped. AI radio kinds skip the cache and the
     * session event, and pass the subscribed value straight to the playlist. Every other kind does
     * nothing.
     */
    fun updateSubscription(mediaId: String?, subscribed: Boolean) {
        if (mediaId == null || mediaId.isBlank()) {
            return
        }
        val mediaUri = Uri.parse(mediaId)
        when (mediaUri.mediaKind) {
            "album", "track" -> {
                val albumId = mediaUri.albumId?.toLongOrNull() ?: return
                // A track is reported under its album's id. For example, a track URI with albumId
                // 42 becomes SmartApiAlbum.getMediaId(42, playSource, fromAssistant), so listeners
                // see the same id as they would for an album subscription.
                val subscribedMediaId = when (mediaUri.mediaKind) {
                    "album" -> mediaId
                    "track" ->
                        SmartApiAlbum.getMediaId(
                            albumId,
                            mediaUri.playSource,
                            mediaUri.fromAssistant()
                        )
                    else -> return
                }
                cacheHolder.subscriptionCache.put(albumId, subscribed)
                playerListManager.playList?.onStateChanged(subscribedMediaId, null)
                playerListManager.playList?.onSourceChanged(subscribedMediaId)
                // Only album and track changes are announced to session clients, and the bundle
                // carries the album media id and the new state.
                sessionCallback.sessionHookWrapper.sendSessionEvent(
                    "subscribe_changed",
                    bundleOf(
                        "album_media_id" to subscribedMediaId,
                        "is_subscribed" to subscribed,
                    )
                )
            }
            "ai_radio", "ai_part" -> {
                playerListManager.playList?.onStateChanged(mediaId, subscribed)
                playerListManager.playList?.onSourceChanged(mediaId)
            }
        }
    }

    /**
     * Repeat-one on an AlbumTrackPlaylist falls through to replay a SmartApiTrack from 0. If there
     * is a next index or shuffle is on, the item advances and the method returns. Otherwise it
     * sends "end", pauses with flag 1, and still re-prepares a SmartApiTrack from 0.
     */
    fun onAutoTransition() {
        val playList = playerListManager.playList
        if (playList != null && playList is AlbumTrackPlaylist && playerListManager.isRepeatOne) {
            sessionCallback.sessionHookWrapper.sendSessionEvent("auto_transition", bundleOf())
            val currentTrack = playerListManager.currentTrack()
            if (currentTrack is SmartApiTrack) {
                // A finished TTS item (nonzero ttsType) adds flag 1, so flags become nonzero and
                // isPlaying() turns false while the transition still proceeds.
                if ((currentTrack.extraInfo?.ttsType ?: 0) != 0) {
                    XSDKLog.e("SDKPlayerBridge", "pause when play tts complete")
                    flagsBus.addFlags(1)
                }
            }
        } else {
            if ((playerListManager.playList?.getNextIndex() ?: -1) >= 0 || playerListManager.isShuffleEnabled()) {
                sessionCallback.sessionHookWrapper.sendSessionEvent("auto_transition", bundleOf())
                val currentTrack = playerListManager.currentTrack()
                if (currentTrack is SmartApiTrack) {
                    if ((currentTrack.extraInfo?.ttsType ?: 0) != 0) {
                        XSDKLog.e("SDKPlayerBridge", "pause when play tts complete")
                        flagsBus.addFlags(1)
                    }
                }
                // Shuffle takes priority over the next index: a random track is played and the
                // index step below is skipped.
                if (playerListManager.isShuffleEnabled()) {
                    playerListManager.playRandomTrack()
                    return
                }
                var allowReplayIfAutoNext = false
                val nextPlayList = playerListManager.playList
                if (nextPlayList != null) {
                    // Advance to the next index while holding the playlist lock
                    allowReplayIfAutoNext = synchronized(nextPlayList) {
                        val nextIndex = nextPlayList.getNextIndex()
                        if (nextIndex >= 0) {
                            nextPlayList.selectIndex(nextIndex)
                            true
                        } else {
                            false
                        }
                    }
                }
                if (allowReplayIfAutoNext) {
                    playerListManager.prepareCurrent(playTime = null)
                }
                return
            }
            sessionCallback.sessionHookWrapper.sendSessionEvent("end", bundleOf())
            flagsBus.addFlags(1)
        }
        // Only the repeat-one and end paths reach this point, and only SmartApiTrack items are
        // re-prepared from position 0.
        val currentPlayList = playerListManager.playList ?: return
        if (currentPlayList.getCurrentItem() !is SmartApiTrack) {
            return
        }
        playerListManager.prepareCurrent(playTime = 0L)
    }
}
