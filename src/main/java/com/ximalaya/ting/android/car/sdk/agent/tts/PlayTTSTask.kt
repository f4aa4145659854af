/*
 * Plays streamed TTS fragments in order through one ExoPlayer, as one item of an audio-focus
 * queue. It completes the deferred passed to onStart when playback finishes, fails, is stopped or
 * stalls. Callers add fragments with addTTS while canEnqueueFragment holds, then call end, and
 * onStart turns playback on. The player is built on the main looper, and its calls run on
 * Dispatchers.Main.immediate. Releasing cancels the coroutine scope, so later addTTS, end, stop
 * and onStart work does nothing.
 */
package com.ximalaya.ting.android.car.sdk.agent.tts

import android.content.Context
import android.os.Looper
import android.util.Log

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import com.ximalaya.ting.android.car.sdk.agent.QueueWithAudioFocus

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
class PlayTTSTask(
    context: Context,
    private val playCallback: PlayCallback? = null,
    private val errorCallback: ErrorCallBack? = null
) : QueueWithAudioFocus.QueueItem, Player.Listener {

    companion object {
        /**
         * Shared by all instances, so each task gets a distinct, increasing number for its log
         * tag, starting at 1.
         */
        private var index = AtomicInteger(0)
    }

    private val mIndex = index.addAndGet(1)

    /**
     * Parent of every coroutine this task launches; once release cancels it, canEnqueueFragment
     * returns false and new launches never run.
     */
    private val mJob: CompletableJob = Job()
    private val mScope = CoroutineScope(mJob)

    /**
     * Main.immediate runs a block inline when already on the main thread and posts it otherwise,
     * which keeps every player call on this looper.
     */
    private val mPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper()).build().apply { addListener(this@PlayTTSTask) }
    private var isEnd = false
    private var mDeferred: CompletableDeferred<Boolean>? = null
    private var mTimeoutJob: Job? = null

    /**
     * Finishes only after end was called and no next item remains. The player must also have
     * ended, or sit idle with an empty playlist once onStart has set the deferred. It completes
     * with false, unlike the true used by stop, errors and the timeout.
     */
    private fun checkEnd() {
        val state = mPlayer.playbackState
        val emptyIdle = state == Player.STATE_IDLE && mPlayer.mediaItemCount == 0 && mDeferred != null
        if ((state == Player.STATE_ENDED || emptyIdle) && isEnd && !mPlayer.hasNextMediaItem()) {
            iLog("play complete")
            mDeferred?.complete(false)
            release()
        }
    }

    private fun iLog(msg: String) {
        Log.i("XMLY-TTSTask-${mIndex}", msg)
    }

    private fun isReleased(): Boolean = mPlayer.isReleased

    private fun release() {
        if (!isReleased()) {
            iLog("release")
            mPlayer.release()
        }
        // Cancelled even when the player was already released, so a pending timeout job stops too.
        mScope.cancel()
    }

    fun addTTS(fragment: TTSFragment) = mScope.launch(Dispatchers.Main.immediate) {
        val state = mPlayer.playbackState
        iLog("add tts fragment, state:$state")
        if (isReleased())
            return@launch
        // An idle or ended player takes the fragment as its new source, while a buffering or ready
        // one appends it, so fragments play in the order they were added.
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            mPlayer.setMediaSource(fragment.mediaSource)
        } else {
            mPlayer.addMediaSource(fragment.mediaSource)
        }
        if (state == Player.STATE_IDLE) {
            mPlayer.prepare()
        }
    }

    /**
     * Fragments are accepted only until end is called or the task is released.
     */
    fun canEnqueueFragment(): Boolean = mJob.isActive && !isEnd

    fun end() = mScope.launch(Dispatchers.Main.immediate) {
        iLog("queue end")
        if (isReleased()) {
            return@launch
        }
        // Set before checkEnd, so a player that has already ended, or never got a source, finishes
        // at once.
        isEnd = true
        checkEnd()
    }

    override fun getItemFlag(): String {
        return "play_tts_task"
    }

    override fun onCancel() {
        iLog("onCancel")
        stop()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        val tag = mediaItem?.localConfiguration?.tag
        iLog("onMediaItemTransition:$tag")
        // The tag is the one TTSFragment put on its MediaItem.
        playCallback?.onPlay(tag)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        iLog("onPlaybackStateChanged:$playbackState")
        if (playbackState == Player.STATE_ENDED) {
            checkEnd()
        }
        // Each idle, buffering or ended state restarts the 30000 ms timer, and any other state
        // cancels it.
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_ENDED) {
            mTimeoutJob?.cancel()
            // Release the task if the player stays idle, buffering or ended for 30 seconds
            mTimeoutJob = mScope.launch(Dispatchers.Main.immediate) {
                delay(30 * 1000)
                mDeferred?.complete(true)
                release()
            }
        } else {
            mTimeoutJob?.cancel()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        iLog("onPlayerError:${error.stackTraceToString()}")
        // The error is reported before stop completes the deferred with true.
        errorCallback?.onError(error)
        stop()
    }

    override fun onStart(queue: QueueWithAudioFocus, deferred: CompletableDeferred<Boolean>) {
        iLog("start play")
        // Stored before the launch so that checkEnd and the timeout can complete it.
        mDeferred = deferred
        mScope.launch(Dispatchers.Main.immediate) {
            if (isReleased()) {
                return@launch
            }
            mPlayer.playWhenReady = true
            // Covers a task whose fragments all ended, or that got none, before it was started.
            checkEnd()
        }
    }

    fun stop() = mScope.launch(Dispatchers.Main.immediate) {
        iLog("stop")
        // complete has no effect on a deferred that is already completed, so an earlier result
        // stays.
        mDeferred?.complete(true)
        release()
    }

    interface PlayCallback {
        fun onPlay(tag: Any?)
    }

    interface ErrorCallBack {
        fun onError(error: PlaybackException)
    }
}
