package com.ximalaya.ting.android.car.sdk.obfuscation

import android.os.Debug
import androidx.core.os.bundleOf
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.DefaultAudioSink
import app.playback.BufferTimeoutLambda
import app.playback.ContentLogger
import app.playback.SoundEffectEntry
import app.playback.SoundEffectFetcher
import app.playback.FlagUtils
import app.playback.GetPlayInfoResult
import app.playback.MediaSourceChooser
import app.playback.PlayInfoStatus
import app.playback.PlayPauseFlagsBus
import app.playback.PlayPauseListener
import app.playback.PlayableItem
import app.playback.PlaySource
import app.playback.PlaybackContext
import app.playback.PlaybackStartCoroutine
import app.playback.PositionMonitorLambda
import app.playback.PlaybackState
import app.playback.PlayerReset
import app.playback.QualityChooser
import app.playback.SdkContext
import app.playback.SdkError
import app.playback.TraceController
import com.ximalaya.ting.android.car.sdk.player.XSDKExoPlayerFactory
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.utils.FloatKVCache
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The SDK's content player: one media3 ExoPlayer that XSDKExoPlayerFactory builds (CarRenderersFactory on the real
 * DefaultAudioSink, sources through MediaSourceChooser) on the secondary looper. It plays while the host's
 * PlayPauseFlagsBus holds no flag, keeps the state, position and speed the session reports, and resolves each
 * item's url through PlaybackStartCoroutine -> ResolvePlayUrlTask -> PlaySourceCoroutine.
 */
class PlayerWrapper(val host: PlayerHost, val callback: PlayerHost) : Player.Listener, PlayPauseListener, Closeable {

    val sdkContext: SdkContext get() = host.sdkContext

    internal val exoPlayerHolder: MediaSourceChooser = XSDKExoPlayerFactory.createPlayer(host.context, host.sdkContext)

    val player: ExoPlayer get() = exoPlayerHolder.player

    internal val audioFormatResolver = QualityChooser(host.sdkContext)

    internal val discontinuityTracker = TraceController(host.sdkContext)

    /** Play records of the content, counted while it plays. */
    internal val historyManager = ContentLogger(host.sdkContext, "")

    /** The sound effect the content plays with; it follows each new item. */
    internal val trackPreloader = SoundEffectFetcher(host.sdkContext)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.secondary.immediate)

    /** The item being prepared or played, with the scope of its loads; null before the first prepare. */
    internal var playSession: PlaySource? = null

    internal val currentPlaySource: PlaySource? get() = playSession

    internal val currentTrack: PlayableItem? get() = playSession?.model

    /** The url resolution of the current item; cancelled when another item is prepared or buffering times out. */
    var trackLoadJob: Job? = null

    private var bufferTimeoutJob: Job? = null

    /** Where the next media source starts. */
    var seekPositionMs: Long = 0

    /** Set when a TTS window is played before the track: the seek then applies to the second window. */
    var pendingSecondWindowSeek = false

    var error: SdkError? = null
        private set

    var playbackState: PlaybackState = PlaybackState.NONE
        private set

    /** Position and duration as the last tick read them, in ms. */
    var playbackPosition: Long = 0
        private set
    var currentPosition: Long = 0
        private set

    /** The speed chosen for all content; an album's own speed (album_specific_speed_<id>) wins over it. */
    var playbackSpeed: Float by FloatKVCache(host.sdkContext.mmkv, "playback_speed", 1.0f)

    /** Whether the loaded item is a live stream, as the player last said (readable from any thread). */
    @Volatile
    var isLive = false
        private set

    init {
        scope.launch {
            player.addListener(this@PlayerWrapper)
            player.playWhenReady = false
        }
    }

    fun logInfo(message: String) = XSDKLog.i(TAG, message)

    fun logError(message: String) = XSDKLog.e(TAG, message)

    fun logDebug(message: () -> String) = XSDKLog.d(TAG, message())

    /** Starts [source] at [position]: any earlier resolution stops, the new item's url is resolved and prepared. */
    internal fun prepare(source: PlaySource, position: Long, forceRefresh: Boolean = false) {
        trackLoadJob?.cancel()
        if (playSession !== source) playSession?.scope?.cancel()
        playSession = source
        sdkContext.curSongInstallIdResult.value = source
        seekPositionMs = position.coerceAtLeast(0)
        error = null
        reportPlaybackState(PlaybackState.LOADING.ordinal)
        // the session's metadata and queue follow the item (next, previous, the end of the last)
        host.sessionCallback.requestUpdate()
        trackLoadJob = source.scope.launch(Dispatchers.secondary.immediate) {
            PlaybackStartCoroutine(source, this@PlayerWrapper, forceRefresh).run()
        }
    }

    /** Prepares the current item again from where it stands; [forceRefresh] asks for a new url. */
    internal fun prepareTrack(forceRefresh: Boolean) {
        val source = playSession ?: return
        prepare(source, if (currentPosition > 0) currentPosition else seekPositionMs, forceRefresh)
    }

    fun setError(error: SdkError?) {
        this.error = error
        if (error != null) reportPlaybackState(PlaybackState.ERROR.ordinal)
    }

    fun reportError(error: SdkError) {
        logError("error ${error.code}: ${error.message}")
        setError(error)
        onPlayerStateChanged()
    }

    fun reportPlaybackState(state: Int) {
        val newState = PlaybackState.entries[state]
        if (newState == playbackState) return
        logInfo("playback state: $playbackState -> $newState")
        playbackState = newState
        onPlayerStateChanged()
    }

    /** Asks for the play info of the current track (an AI radio part's own track); a 403 means it must be bought first. */
    internal suspend fun loadPlayInfo(): GetPlayInfoResult {
        val trackId = when (val item = currentTrack) {
            is SmartApiTrack -> item.id
            is AiRadioPartInternal -> item.trackId
            else -> null
        } ?: return GetPlayInfoResult(PlayInfoStatus.FAILED)
        val response = sdkContext.sessionConfig.api.getTrackPlayInfo(trackId.toString()).execute()
        val body = response.body()
        return when {
            response.isSuccessful && body != null -> {
                (currentTrack as? SmartApiTrack)?.playInfo = body
                GetPlayInfoResult(PlayInfoStatus.SUCCESS, body)
            }
            response.code() == 403 ->
                GetPlayInfoResult(PlayInfoStatus.NEED_PAY, errorCode = response.parsedErrorBody()?.error)
            else -> GetPlayInfoResult(PlayInfoStatus.FAILED, errorCode = response.code().toString())
        }
    }

    /** The url of the current item at the chosen quality; an AI radio part's track, or an item without urls, asks the server. */
    internal suspend fun resolvePlayUrl(forceRefresh: Boolean): String? {
        val track = currentTrack ?: return null
        val options = if (forceRefresh || track.urlCollection == null || track is AiRadioPartInternal) {
            val result = loadPlayInfo()
            if (result.code != PlayInfoStatus.SUCCESS) return null
            result.playInfo?.playSource
        } else track.urlCollection
        return audioFormatResolver.selectQuality(options)?.second?.url
    }

    fun getTotalDuration(): Long = player.duration.takeIf { it > 0 } ?: 0L

    /** The seekable range of a live item (its window), or 0 until the current position otherwise. */
    fun getLivePositionRange(): Pair<Long, Long> =
        if (isLive) 0L to getTotalDuration() else player.currentPosition.coerceAtLeast(0) to getTotalDuration()

    fun updatePlaybackPosition(position: Long) {
        playbackPosition = position
    }

    fun updateCurrentPosition(position: Long) {
        currentPosition = position
    }

    /** The (speed, isAlbumSpeed) last applied; a new sound effect applies it again. */
    var userSpeed: Pair<Float, Boolean> = 1.0f to false
        private set

    /** The player's looper, where the sound effect is handed to the player. */
    val playerHandler get() = SecondaryDispatcher.handler

    /** The loudness a sound effect's config asks for, as the player's volume (player thread). */
    var soundEffectGain: Float = 1.0f
        set(value) {
            field = value
            player.volume = value
        }

    /** The sound effect the content's audio pipeline applies (player thread); null plays it unprocessed. */
    internal var soundEffect: SoundEffectEntry? = null

    /** Applies (speed, isAlbumSpeed) to the player; the session hears the new speed with the next state. */
    fun applySpeedToPlayer(speed: Pair<Float, Boolean>) {
        logInfo("apply speed ${speed.first}, album specific:${speed.second}")
        userSpeed = speed
        player.playbackParameters = PlaybackParameters(speed.first)
    }

    /** Sets the speed of all content. */
    fun setSpeed(speed: Float) {
        playbackSpeed = speed
        applySpeedToPlayer(speed to false)
    }

    /** Switches to [quality] and, while an item plays, prepares it again at that quality from where it stands. */
    fun setQuality(quality: Int) {
        audioFormatResolver.expectedQuality = quality
        val source = playSession ?: return
        prepare(source, player.currentPosition, true)
    }

    /** The position watch's state, read by the once-a-second tick. */
    internal val secondaryScope = lazy { PlaybackContext(lazy { exoPlayerHolder.innerParts.sink as? DefaultAudioSink }) }

    /** The item the outro was skipped on, so it is skipped once. */
    private var outroSkipped: PlaySource? = null

    /** Once a second while an item is loaded: position, history, breakpoint and the watches (PositionMonitorLambda). */
    suspend fun runSecondTicker() {
        val tick = PositionMonitorLambda(Ref.LongRef(), this, Ref.LongRef(), Ref.LongRef(), Ref.FloatRef(), Ref.IntRef())
        while (true) {
            withContext(Dispatchers.secondary.immediate) { if (player.mediaItemCount > 0) tick(this) }
            delay(1000)
        }
    }

    /** Past the album's outro (its skip length from the end) the item ends early: the session hears skip_outro. */
    fun checkOutroSkip(position: Long, duration: Long) {
        val track = currentTrack as? SmartApiTrack ?: return
        val outro = host.preferenceStore.skipOf(track.albumId).second
        if (outro <= 0 || duration <= 0 || position < duration - outro || outroSkipped === playSession) return
        outroSkipped = playSession
        logInfo("skip outro of album ${track.albumId} at $position/$duration")
        host.sessionCallback.sessionHookWrapper.sendSessionEvent("skip_outro", bundleOf())
        host.onAutoTransition()
    }

    fun printlnMemoryInfo() {
        val runtime = Runtime.getRuntime()
        logInfo("memory: used ${(runtime.totalMemory() - runtime.freeMemory()) shr 20}MB, max ${runtime.maxMemory() shr 20}MB, native ${Debug.getNativeHeapAllocatedSize() shr 20}MB")
    }

    /** Tells the media session the state, position and speed changed. */
    fun onPlayerStateChanged() {
        host.sessionCallback.requestRefresh()
    }

    /** Plays or pauses the player as the host's flags bus says. */
    fun syncPlayState() {
        player.playWhenReady = host.flagsBus.flags == 0
    }

    suspend fun updatePlaybackState() {
        onPlayerStateChanged()
    }

    override fun onContentPlayerChanged(bus: PlayPauseFlagsBus, idle: Boolean) {
        scope.launch { syncPlayState(); onPlayerStateChanged() }
    }

    override fun onAudioStickChanged(bus: PlayPauseFlagsBus, idle: Boolean) {}

    override fun onPlayerChanged(bus: PlayPauseFlagsBus, stopped: Boolean) {}

    override fun onIntentChanged(bus: PlayPauseFlagsBus, clear: Boolean) {}

    /** Playback is wanted again: the content player needs audio focus first. */
    override fun onPlayStarted() { FlagUtils.requestAudioFocus(host.audioFocus, 1) }

    override fun onPlaybackStateChanged(state: Int) {
        bufferTimeoutJob?.cancel()
        when (state) {
            Player.STATE_BUFFERING -> {
                reportPlaybackState(PlaybackState.BUFFERING.ordinal)
                bufferTimeoutJob = scope.launch { BufferTimeoutLambda(this@PlayerWrapper).invoke() }
            }
            Player.STATE_READY -> {
                isLive = player.isCurrentMediaItemLive
                if (pendingSecondWindowSeek && player.currentMediaItemIndex == 1) {
                    pendingSecondWindowSeek = false
                    player.seekTo(1, seekPositionMs)
                }
                reportPlaybackState(PlaybackState.READY.ordinal)
                // the metadata published at prepare had no duration yet
                host.sessionCallback.requestUpdate()
                host.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
            }
            Player.STATE_ENDED -> host.onAutoTransition()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        historyManager.onPlayStateChanged(isPlaying, player.currentPosition)
        onPlayerStateChanged()
    }

    override fun onPlayerError(error: PlaybackException) {
        PlayerReset.reset(this, SdkError(-5, error.errorCodeName))
    }

    /**
     * The player, and then its cache (one per folder in the process, which the next service's player
     * takes), are released on its own looper, after what is queued there.
     */
    override fun close() {
        scope.cancel()
        SecondaryDispatcher.handler.post {
            player.removeListener(this)
            player.release()
            exoPlayerHolder.cache.release()
        }
    }

    companion object {
        private const val TAG = "PlayerWrapper"

        fun reportPlaybackState(player: PlayerWrapper, state: Int) = player.reportPlaybackState(state)
    }
}
