/*
 * Plays the bundled interaction tone once through ExoPlayer, then hands control to an optional
 * callback. play moves setup onto the main thread, and when playback ends or fails the listener
 * releases the player and invokes the callback. After that the instance is spent: a later play
 * skips the sound and only invokes the callback again.
 */
package com.ximalaya.ting.app.agent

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
import com.ximalaya.ting.android.car.sdk.agent_extend.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
class AgentInteractionTonePlay(context: Context,private val onNextTaskCallback : (() -> Unit)? = null) : Player.Listener {
    private val mPlayer :ExoPlayer
    init {
        // Built on the main looper, so calls from play and the listener callbacks all run on the
        // main thread; the instance registers itself as the listener.
        mPlayer = ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build().also { it.addListener(this) }
    }
    private val mJob = Job()
    private val mScope = CoroutineScope(mJob)

    /**
     * Shared exit for end, error and already-released cases; the isReleased check keeps repeated
     * calls from releasing twice.
     */
    private fun goOnNextTask(){
        if(!isReleased()){
            mPlayer.release()
        }
        onNextTaskCallback?.invoke()
    }
    private fun isReleased():Boolean{
        return mPlayer.isReleased
    }

    /**
     * Only STATE_ENDED continues; buffering and ready states are ignored.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if(playbackState == Player.STATE_ENDED){
            Log.d("AgentInteractionTonePlay", "play end ")
            goOnNextTask()
        }
    }

    /**
     * A failed tone still continues to the next task instead of blocking it.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Log.d("AgentInteractionTonePlay", "play error ")
        goOnNextTask()
    }

    fun play(){
        // Main.immediate runs the block at once when already on the main thread, otherwise posts
        // it.
        mScope.launch(Dispatchers.Main.immediate) {
            if(isReleased()){
                Log.d("AgentInteractionTonePlay", "player is released ")
                goOnNextTask()
                return@launch
            }
            // android.resource URI whose path is the numeric raw resource id.
            val mediaItem = Uri.Builder().scheme("android.resource")
                .path(R.raw.interaction.toString()).build()
            Log.d("AgentInteractionTonePlay", "enter play method ")
            mPlayer.setMediaItem(
                MediaItem.fromUri(mediaItem)
            )
            mPlayer.prepare()
            // Playback starts once preparation finishes; the end is reported through
            // onPlaybackStateChanged.
            mPlayer.playWhenReady = true
        }
    }
}
