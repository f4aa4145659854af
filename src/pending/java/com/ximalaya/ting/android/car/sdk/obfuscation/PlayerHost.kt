package com.ximalaya.ting.android.car.sdk.obfuscation

import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.getAlbumId
import com.ximalaya.ting.android.car.sdk.request.scripts.getMediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.getPlaySource
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import app.playback.AlbumTrackPlaylist
import core.AudioFocusController
import app.playback.AudioFocusPlayer
import core.AudioFocusRequestPlayer
import app.playback.BreakPointManager2
import app.playback.CacheHolder
import app.playback.CreateWrapperLambda
import app.playback.DeviceRoutingFactory
import app.playback.HistoryDatabase
import core.HistoryDatabaseFactory
import app.playback.PlayPauseFlagsBus
import app.playback.PlayPauseListener
import app.playback.PlaybackSessionTickLambda
import app.playback.PlayerListManager
import app.playback.PreferenceStore
import core.PreferenceStoreFactory
import app.playback.QualityChooser
import app.playback.SdkContext
import kotlinx.coroutines.launch
import java.io.Closeable

class PlayerHost(
    val context: XmMediaBrowserService2,
    val sdkContext: SdkContext,
    mediaSession: MediaSessionCompat,
    mediaSessionCallbackDelegation: MediaSessionCallbackDelegation
) : Closeable, Player.Listener, PlayPauseListener {

    /**
     * Properties initialise in declaration order, so playerWrapper must exist before flagsBus
     * registers it as a listener below.
     */
    val playerWrapper = PlayerWrapper(this, this)

    init {
        // The instance is not kept and is built only for the work its constructor does.
        QualityChooser(sdkContext)
    }

    val playerListManager = PlayerListManager(this, this)
    val sessionCallback = SdkPlaybackSessionCallback(this, mediaSession, mediaSessionCallbackDelegation)
    /**
     * The AudioFocusRequest-based focus API exists only from API 26, so older devices use
     * AudioFocusPlayer.
     */
    val audioFocus: AudioFocusController = if (Build.VERSION.SDK_INT >= 26) {
        AudioFocusRequestPlayer(context, this)
    } else {
        AudioFocusPlayer(context, this)
    }
    val breakPointManager = BreakPointManager2(sdkContext)
    val pendingItems = ArrayList<Any>()
    val flagsBus: PlayPauseFlagsBus = PlayPauseFlagsBus().also { bus ->
        bus.listeners.add(playerWrapper)
    }
    val soundPatchManager = SoundPatchManager(this)

    val historyDatabase: HistoryDatabase by lazy(HistoryDatabaseFactory(this))

    val deviceRouting: DeviceRoutingManager by lazy(DeviceRoutingFactory(this))

    val cacheHolder = CacheHolder(sdkContext)

    val preferenceStore: PreferenceStore by lazy(PreferenceStoreFactory(this))

    val wrapperLazy = lazy(CreateWrapperLambda(this))

    init {
        // This runs after every eager property above is set, while the lazy ones are built on
        // first access.
        sdkContext.scope.launch(block = PlaybackSessionTickLambda(this, null))
    }

    override fun onBusEvent(bus: PlayPauseFlagsBus, wasPlaying: Boolean) {
    }

    override fun onReset() {
    }

    override fun close() {
        playerWrapper.close()
        sessionCallback.close()
        soundPatchManager.close()
        audioFocus.log("abandonAudioFocus, shouldSkipOperation:false")
        audioFocus.abandonFocus()
        audioFocus.updateFocusState(-1)
        flagsBus.close()
        // Reading deviceRouting here creates it if it was never used, then closes it.
        deviceRouting.close()
    }

    override fun onBusRefresh(bus: PlayPauseFlagsBus, wasPlaying: Boolean) {
    }

    override fun onBusUpdated(bus: PlayPauseFlagsBus, wasPlaying: Boolean) {
    }

    override fun onBusChanged(bus: PlayPauseFlagsBus, wasPlaying: Boolean) {
    }

    /**
     * Pushes a subscription change to the cache, the playlist and session listeners. A null or
     * blank id, or an album id that does not parse, changes nothing.
     */
    fun updateSubscription(mediaId: String?, subscribed: Boolean) {
        if (mediaId == null || mediaId.isBlank()) {
            return
        }
        val mediaUri = Uri.parse(mediaId)
        when (mediaUri.getMediaKind()) {
            "album", "track" -> {
                val albumId = mediaUri.getAlbumId()?.toLongOrNull() ?: return
                // A track id is mapped to its album's media id, so the playlist and the
                // subscribe_changed event always receive an album id.
                val subscribedMediaId = when (mediaUri.getMediaKind()) {
                    "album" -> mediaId
                    "track" ->
                        SmartApiAlbum.getMediaId(
                            albumId,
                            mediaUri.getPlaySource(),
                            mediaUri.fromAssistant()
                        )
                    else -> return
                }
                // The cache is keyed by the numeric album id.
                cacheHolder.subscriptionCache.put(albumId, subscribed)
                playerListManager.playList?.onStateChanged(subscribedMediaId, null)
                playerListManager.playList?.onSourceChanged(subscribedMediaId)
                sessionCallback.sessionHookWrapper.sendSessionEvent(
                    "subscribe_changed",
                    bundleOf(
                        "album_media_id" to subscribedMediaId,
                        "is_subscribed" to subscribed,
                    )
                )
            }
            "ai_radio", "ai_part" -> {
                // AI radio ids skip the cache and the subscribe_changed event, and pass the flag
                // itself to onStateChanged instead of null.
                playerListManager.playList?.onStateChanged(mediaId, subscribed)
                playerListManager.playList?.onSourceChanged(mediaId)
            }
        }
    }

    /**
     * With repeat-one on an album playlist, or at the end of the list, the current track is
     * replayed from 0. Otherwise it advances, to the next shuffled item when shuffle is on.
     */
    fun onAutoTransition() {
        val playList = playerListManager.playList
        if (playList != null && playList is AlbumTrackPlaylist && playerListManager.repeatOneSetting) {
            sessionCallback.sessionHookWrapper.sendSessionEvent("auto_transition", bundleOf())
            val currentTrack = playerListManager.currentTrack()
            if (currentTrack is SmartApiTrack) {
                // A non-zero ttsType sets flag 1 on the bus, which is logged as pausing after TTS.
                if ((currentTrack.extraInfo?.ttsType ?: 0) != 0) {
                    XSDKLog.e("SDKPlayerBridge", "pause when play tts complete")
                    flagsBus.addFlags(1)
                }
            }
        } else {
            // A missing playlist yields -1 here, so only shuffle can still advance.
            if ((playerListManager.playList?.getNextIndex() ?: -1) >= 0 || playerListManager.isShuffleEnabled) {
                sessionCallback.sessionHookWrapper.sendSessionEvent("auto_transition", bundleOf())
                val currentTrack = playerListManager.currentTrack()
                if (currentTrack is SmartApiTrack) {
                    if ((currentTrack.extraInfo?.ttsType ?: 0) != 0) {
                        XSDKLog.e("SDKPlayerBridge", "pause when play tts complete")
                        flagsBus.addFlags(1)
                    }
                }
                if (playerListManager.isShuffleEnabled) {
                    playerListManager.moveToNextShuffled()
                    return
                }
                var allowReplayIfAutoNext = false
                val nextPlayList = playerListManager.playList
                if (nextPlayList != null) {
                    // Advance to the next index while holding the playlist lock
                    allowReplayIfAutoNext = synchronized(nextPlayList) {
                        // The next index is read again under the lock because it may have changed
                        // since the check above.
                        val nextIndex = nextPlayList.getNextIndex()
                        if (nextIndex >= 0) {
                            nextPlayList.moveToIndex(nextIndex)
                            true
                        } else {
                            false
                        }
                    }
                }
                if (allowReplayIfAutoNext) {
                    // A null seekTo prepares the new item without an explicit start position.
                    playerListManager.prepareCurrent(seekTo = null)
                }
                return
            }
            // At the end of the list the "end" event and flag 1 are sent, then the code falls
            // through to rewind the current track.
            sessionCallback.sessionHookWrapper.sendSessionEvent("end", bundleOf())
            flagsBus.addFlags(1)
        }
        val currentPlayList = playerListManager.playList ?: return
        // Only SmartApiTrack items are re-prepared from position 0.
        if (currentPlayList.currentItem() !is SmartApiTrack) {
            return
        }
        playerListManager.prepareCurrent(seekTo = 0L)
    }
}
