/*
 * Starts a volume-fade coroutine when the ExoPlayer begins playing, but only if the cached usage
 * and content type are both positive, and cancels the coroutine when playback stops.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.playback.SdkContext
import app.playback.VolumeFadeCoroutine
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayingStateListener(val player:ExoPlayer,val sdkContext: SdkContext) :Player.Listener{
    var playJob: Job? = null
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying){
            //音乐开始播放
            val usage = sdkContext.accountInfo.usageCache.value.toLong()
            val contentType = sdkContext.accountInfo.contentTypeCache.value
            // For example, a usage of 0 or a content type of 0 means no fade is launched.
            if (usage > 0 && contentType > 0){
                // Launched in sdkContext.scope and stored in playJob so that a later stop can
                // cancel it.
                playJob = sdkContext.scope.launch(Dispatchers.secondary.immediate,  block = VolumeFadeCoroutine(this,usage,contentType))
            }
        }else{
            //音乐停止播放
            playJob?.cancel()
        }
    }
}
