/*
 * Plays one audio Uri at a time through a lazily built ExoPlayer, posting all player work to the
 * main thread. A play request reuses the current player or builds a new one. The player is
 * released, and the field set to null, when playback ends or stop is called, so the next play
 * starts fresh.
 */
package com.ximalaya.ting.app.ui.purchase.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ximalaya.ting.base.BaseApplication

class EventPlayer(
    val context: Context
) {

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Releasing on STATE_ENDED frees the player after each clip instead of holding it idle.
     */
    private val mListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                dLog("release player")
                mPlayer?.release()
                mPlayer = null
            }
        }
    }
    private var mPlayer: ExoPlayer? = null

    private fun dLog(msg: String) {
        Log.i("XMLY-EventPlayer", msg)
    }

    fun play(uri: Uri) {
        // Every access to mPlayer, including the listener's reset, happens on the main looper, so
        // the field is read and written from one thread.
        mHandler.post {
            val player = if (mPlayer == null) {
                dLog("new player")
                ExoPlayer.Builder(context).build().apply {
                    addListener(mListener)
                    mPlayer = this
                }
            } else {
                dLog("reuse player")
                mPlayer!!
            }
            // Stopping first drops whatever a reused player was playing before the new item is
            // loaded.
            player.stop()
            player.playWhenReady = false
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
            player.playWhenReady = true
        }
    }

    fun stop() {
        mHandler.post {
            mPlayer?.pause()
            mPlayer?.release()
            mPlayer = null
        }
    }

    companion object {
        /**
         * A shared instance built on the application context, so it does not hold any activity.
         */
        val instance = EventPlayer(BaseApplication.getContext())
    }

}
