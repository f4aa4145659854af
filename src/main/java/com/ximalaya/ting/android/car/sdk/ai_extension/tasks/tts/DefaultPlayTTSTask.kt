/*
 * Plays streamed TTS fragments as one queue item on an ExoPlayer bound to the main looper.
 * Fragments are added to the player's playlist as they arrive, and onStart stores the queue and
 * the deferred, then starts playback. The task finishes in one of four ways: after end() once the
 * last item has ended, on a 30 second stall, on an error with no next item, or on cancellation.
 * Each path completes the deferred (false for normal finish or final error, true for stall or
 * cancel) and releases the player and the scope.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts

import android.content.Context
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSStart
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
class DefaultPlayTTSTask(context: Context) : BasePlayTTSTask(), Player.Listener {

    companion object {
        /**
         * Counter shared by every instance so each task gets its own number in its log tag; the
         * first task gets 1.
         */
        private var index = AtomicInteger(0)
    }

    /**
     * Set by end(); after that canAddTTS is false and playback may finish once the playlist runs
     * out.
     */
    private var isEnd = false

    /**
     * Supplied by onStart and completed with the outcome described above; complete() has no effect
     * after the first value.
     */
    private var mDeferred: CompletableDeferred<Boolean>? = null
    private var mTimeoutJob: Job? = null
    private val mIndex = index.addAndGet(1)
    private val mJob = Job()
    private val mScope = CoroutineScope(mJob)
    /**
     * Weak, so the task does not keep the queue alive; text is dropped if the queue is gone.
     */
    private var mQueue: WeakReference<BaseQueue>? = null

    /**
     * Built on the main looper so its listener callbacks run on the same thread as the
     * Main-dispatched blocks below.
     */
    private val mPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper())
        .build().also {
            it.addListener(this)
        }

    override fun addTTSFragment(ttsFragment: TTSFragment) {
        launch {
            val state = mPlayer.playbackState
            iLog("add tts fragment, state:$state")
            if (!isReleased()) {
                val mediaSource = TTSDataSource(ttsFragment).mediaSource
                // An idle or ended player gets its playlist replaced; otherwise the fragment is
                // appended. Example: idle means set and prepare, ready means append only, ended
                // means set without prepare.
                if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
                    mPlayer.setMediaSource(mediaSource)
                } else {
                    mPlayer.addMediaSource(mediaSource)
                }
                if (state == Player.STATE_IDLE) {
                    mPlayer.prepare()
                }
            }
        }
    }

    /**
     * False once release has cancelled the scope, or after end() was processed.
     */
    override fun canAddTTS() = mJob.isActive && !isEnd

    override fun end() {
        launch {
            iLog("queue end")
            if (!isReleased()) {
                // Marks the input as complete, then checks whether the player already played
                // everything.
                isEnd = true
                checkEnd()
            }
        }
    }

    override fun onCancel() {
        iLog("onCancel")
        stop()
    }

    /**
     * Runs the block on the main thread, at once if already there; nothing runs once mScope is
     * cancelled.
     */
    private inline fun launch(crossinline block: () -> Unit) {
        mScope.launch(Dispatchers.Main.immediate) { block() }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val data = mediaItem?.localConfiguration?.tag
        iLog("onMediaItemTransition:$data")
        // Only items tagged with a TTSStart report text to the queue.
        if (data is TTSStart) {
            mQueue?.get()?.let { onPlayTTS(it, data.text) }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        iLog("onPlaybackStateChanged:$playbackState")
        // Reaching the end finishes the task only if end() was already called.
        if (playbackState == Player.STATE_ENDED) {
            checkEnd()
        }
        // In the ready state any pending stall timer is dropped; idle, buffering or ended restart
        // a 30 second timer that completes with true and releases.
        if (playbackState != Player.STATE_IDLE
            && playbackState != Player.STATE_BUFFERING
            && playbackState != Player.STATE_ENDED
        ) {
            mTimeoutJob?.cancel()
        } else {
            mTimeoutJob?.cancel()
            mTimeoutJob = mScope.launch(Dispatchers.Main.immediate) {
                //播放状态停滞超过30秒，结束当前任务
                delay(30 * 1000L)
                mDeferred?.complete(true)
                release()
            }
        }
    }

    private fun checkEnd() {
        // All three must hold: the player has ended, end() was received, and no item follows;
        // otherwise a later state change or end() call rechecks.
        if (mPlayer.playbackState == Player.STATE_ENDED
            && isEnd && !mPlayer.hasNextMediaItem()
        ) {
            iLog("play complete")
            mDeferred?.complete(false)
            release()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        iLog("onPlayerError:${error.stackTraceToString()}")
        // Skips the failing fragment to the next one; with none left, completes with false and
        // releases.
        if (mPlayer.hasNextMediaItem()) {
            mPlayer.seekToNext()
            mPlayer.prepare()
        } else {
            stop(false)
        }
    }

    override fun onStart(queue: BaseQueue, deferred: CompletableDeferred<Boolean>) {
        iLog("start play")
        mQueue = WeakReference(queue)
        mDeferred = deferred
        mScope.launch(Dispatchers.Main.immediate) {
            if (!isReleased()) {
                // Fragments added before this point are prepared but only start playing here.
                mPlayer.playWhenReady = true
            }
        }
    }

    private fun stop(stopQueue: Boolean = true) = mScope.launch(Dispatchers.Main.immediate) {
        iLog("stop, stopQueue:$stopQueue")
        mDeferred?.complete(stopQueue)
        release()
    }

    /**
     * Releases the player at most once, then cancels the scope, which also cancels the stall timer
     * and blocks later launches.
     */
    private fun release() {
        if (!isReleased()) {
            iLog("release")
            mPlayer.release()
        }
        mScope.cancel()
    }

    private fun isReleased() = mPlayer.isReleased

    private fun iLog(message: String) {
        XSDKLog.i("TTSTask-$mIndex", message)
    }
}
