/*
 * Plays sound patches on a dedicated ExoPlayer placed behind a bridged player host, and sends
 * trace events for play, pause and error. The constructor builds an HTTP client whose timeouts
 * come from account info, creates the player on the secondary dispatcher's looper with this object
 * as its listener, and posts an indexed task to a private IO thread. Player callbacks refresh the
 * session and then call reportPlayState, which acts only when the play state really changes and
 * starts or stops the progress reporter. close quits the IO thread and tears down the player on
 * the callback handler.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.os.Handler
import android.os.HandlerThread
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.playback.BridgedPlayer
import app.playback.ContentLogger
import app.playback.FileLruCache
import app.playback.HttpDnsResolver
import app.playback.IndexedRunnable
import app.playback.PlayPauseFlagsBus
import app.playback.PlayableItem
import app.playback.SoundPatchContext
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.utils.StringKVCache
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.shorConnectionPool
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class SoundPatchManager(playerBridge: PlayerHost) : BridgedPlayer(playerBridge), Player.Listener {
    val player: ExoPlayer
    val httpClient: OkHttpClient
    /**
     * Backed by its own HandlerThread, whose looper close quits.
     */
    val ioHandler: Handler
    val callbackHandler: Handler

    val historyManager: ContentLogger
    lateinit var trackCache: FileLruCache
    var currentPatchKey: String? = null
    var retryCount: Int = 0

    var statsTracker: PlayableItem? = null
    /**
     * Last state passed to reportPlayState, kept so that repeated notifications with the same
     * state are ignored.
     */
    var playing: Boolean = false
    /**
     * A single instance, so removeCallbacks can cancel exactly the object that was posted on play.
     */
    val progressReporter: IndexedRunnable = IndexedRunnable(this, 0)

    /**
     * Persisted through StringKVCache in sdkContext.mmkv under the given key, with a default of
     * null.
     */
    var mSoundPatchDayLimitCache: String? by StringKVCache(sdkContext.mmkv, "xm_sound_patch_day_limit", null)

    init {
        ioHandler = Handler(HandlerThread("sdk_sound_patch_io").apply { start() }.looper)
        callbackHandler = SecondaryDispatcher.handler
        httpClient = OkHttpClient.Builder().shorConnectionPool().run {
            val config = sdkContext.accountInfo
            val connectTimeout = config.getHeartbeatIntervalMs()
            // A negative value keeps OkHttp's default, while 0 is passed through and means no
            // timeout; the same rule applies to all four timeouts.
            if (connectTimeout >= 0) {
                connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            }
            val readTimeout = config.getCheckIntervalMs()
            if (readTimeout >= 0) {
                readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            }
            val writeTimeout = config.getReconnectDelayMs()
            if (writeTimeout >= 0) {
                writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            }
            val callTimeout = config.getIdleTimeoutMs()
            if (callTimeout >= 0) {
                callTimeout(callTimeout, TimeUnit.MILLISECONDS)
            }
            // Logs the raw config values, including negative ones that were not applied.
            logDebug("connectTimeout: ${config.getHeartbeatIntervalMs()},readTimeout: ${config.getCheckIntervalMs()},writeTimeout: ${config.getReconnectDelayMs()},callTimeout: ${config.getIdleTimeoutMs()}")
            dns(HttpDnsResolver)
        }.build()
        player = ExoPlayer.Builder(sdkContext.context)
            .setLooper(SecondaryDispatcher.looper)
            .build()
            .also {
                it.addListener(this)
            }
        historyManager = ContentLogger(sdkContext, "sound_patch")
        ioHandler.post(IndexedRunnable(this, 19))
        // The initial playWhenReady comes from the bridge's flags; later changes arrive through
        // setPlayWhenReady.
        player.playWhenReady = PlayPauseFlagsBus.isAudioStickPlayerIdle(bridge.flagsBus.flags)
    }

    override fun setPlayWhenReady(bus: PlayPauseFlagsBus, value: Boolean) {
        player.playWhenReady = value
    }

    override fun close() {
        super.close()
        // Looper.quit drops any IO messages that are still pending instead of running them.
        ioHandler.looper.quit()
        // Teardown runs later on the callback handler, and the patch key, retry count and stats
        // tracker are reset there along with releasing the player.
        callbackHandler.post {
            player.stop()
            player.clearMediaItems()
            player.removeListener(this)
            player.release()
            statsTracker = null
            currentPatchKey = null
            retryCount = 0
        }
    }

    fun logDebug(msg: String) {
        XSDKLog.d("ACME-SDK-SoundPatchManager", msg)
    }

    fun reportPlayState(isPlaying: Boolean) {
        // Computed before playing is overwritten. For example, if playing is false and isPlaying
        // is true, changed is true, so trace 54966 is sent and the reporter is posted; a second
        // call with true does nothing.
        val changed = isPlaying != playing
        playing = isPlaying
        if (changed) {
            // Null when there is no item or its tag is of another type; putSoundPatchParams then
            // adds no patch properties.
            val item = player.currentMediaItem?.localConfiguration?.tag as? SoundPatchContext
            historyManager.onPlayStateChanged(playing, player.currentPosition)
            if (playing) {
                // Start/resume playing
                TraceManager2.EventBuilder()
                    .setMetaId(54966)
                    .setServiceId("others")
                    .putSoundPatchParams(item)
                    .send()
                callbackHandler.post(progressReporter)
            } else {
                // Stop/pause playing
                TraceManager2.EventBuilder()
                    .setMetaId(54967)
                    .setServiceId("others")
                    .putSoundPatchParams(item)
                    .putProperty("position", player.currentPosition.toString())
                    .putProperty("duration", player.duration.toString())
                    .send()
                callbackHandler.removeCallbacks(progressReporter)
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        bridge.sessionCallback.requestRefresh()
        // Uses isPlaying rather than playWhenReady, since media3 reports playing only when the
        // player is ready and playback is not suppressed.
        reportPlayState(player.isPlaying)
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            player.currentMediaItem
            setActive(false)
        }
        bridge.sessionCallback.requestRefresh()
        reportPlayState(player.isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        // Deactivates the patch and traces the error message along with the current item's patch
        // parameters.
        setActive(false)
        TraceManager2.EventBuilder()
            .setMetaId(54968)
            .setServiceId("others")
            .putSoundPatchParams(player.currentMediaItem?.localConfiguration?.tag as? SoundPatchContext)
            .putProperty("errorMessage", error.message)
            .send()
    }

    companion object {
        fun TraceManager2.EventBuilder.putSoundPatchParams(kctx: SoundPatchContext?): TraceManager2.EventBuilder {
            // Returns the builder unchanged for a null context, so the event chain still
            // completes.
            kctx ?: return this
            putProperty("trackId", kctx.trackId.toString())
            kctx.soundPatch.apply {
                putProperty("soundPatchId", this.id.toString())
                putProperty("soundPatchTrackId", this.soundPatchTrackId.toString())
            }
            return this
        }
    }
}
