/*
 * Plays the bundled interaction sound once as an item in a focus-managed queue and reports the
 * outcome through the deferred handed over in onStart. An ExoPlayer on the main looper delivers
 * its state and error callbacks to this object, and work the task starts runs on a private scope
 * with the main immediate dispatcher. A normal end completes the deferred with false; stop,
 * cancel, a player error or five seconds spent buffering, idle or ended complete it with true.
 * Each outcome then releases the player and cancels the scope, after which the task cannot be
 * started again.
 */
package com.ximalaya.ting.android.car.sdk.agent.interaction

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.util.Log

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import com.ximalaya.ting.android.car.sdk.agent.QueueWithAudioFocus
import com.ximalaya.ting.android.car.sdk.agent_extend.R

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
class PlayAgentInteractionTask(context: Context) : QueueWithAudioFocus.QueueItem, Player.Listener {

    companion object {
        private var index = AtomicInteger(0)
    }

    /**
     * The counter is shared by all tasks and starts at 0, so tasks are numbered from 1 in their
     * log tags.
     */
    private val mIndex: Int = index.addAndGet(1)

    private var mDeferred: CompletableDeferred<Boolean>? = null

    private val mJob: CompletableJob = Job()

    private val mScope = CoroutineScope(mJob)

    private val mPlayer: ExoPlayer = ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build().also {
        it.addListener(this)
    }

    private var mTimeoutJob: Job? = null

    private fun checkEnd() {
        if (mPlayer.playbackState == Player.STATE_ENDED) {
            iLog("play complete")
            // A deferred completes only once, so a later true from the timeout or from stop has no
            // effect after this.
            mDeferred?.complete(false)
            release()
        }
    }

    private fun iLog(msg: String) {
        Log.i("XMLY-PlayAgentInteractionTask-${mIndex}", msg)
    }

    private val isReleased: Boolean
        get() = mPlayer.isReleased

    private fun release() {
        if (!isReleased) {
            iLog("release")
            mPlayer.release()
        }
        mScope.cancel()
    }

    override fun getItemFlag(): String {
        return "play_agent_interaction"
    }

    override fun getTimeoutAfterThis(): Long {
        return super.getTimeoutAfterThis()
    }

    override fun onCancel() {
        iLog("onCancel")
        stop()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        iLog("onPlaybackStateChanged:$playbackState")
        if (playbackState == Player.STATE_ENDED) {
            checkEnd()
        }
        // Each new buffering, idle or ended state restarts the 5 s count, and any other state,
        // such as READY, cancels it.
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            mTimeoutJob?.cancel()
            // Give up if playback does not get going again within the timeout
            mTimeoutJob = mScope.launch(Dispatchers.Main.immediate) {
                delay(5 * 1000)
                mDeferred?.complete(true)
                release()
            }
        } else {
            mTimeoutJob?.cancel()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        iLog("onPlayerError:${error.stackTraceToString()}")
        stop()
    }

    override fun onStart(queue: QueueWithAudioFocus, deferred: CompletableDeferred<Boolean>) {
        iLog("start play")
        mDeferred = deferred
        mScope.launch(Dispatchers.Main.immediate) {
            // Skips playback if stop, an error or the timeout already released the player before
            // this block ran.
            if (isReleased) return@launch
            // Builds an android.resource URI whose path is the numeric id of the raw interaction
            // resource.
            val playUri = Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).path(R.raw.interaction.toString()).build()
            mPlayer.setMediaItem(MediaItem.fromUri(playUri))
            mPlayer.prepare()
            mPlayer.playWhenReady = true
        }
    }

    /**
     * Returns the launched job so callers can wait for the release; it completes the deferred with
     * true unless the deferred was already completed.
     */
    fun stop(): Job {
        return mScope.launch(Dispatchers.Main.immediate) {
            iLog("stop")
            mDeferred?.complete(true)
            release()
        }
    }
}
