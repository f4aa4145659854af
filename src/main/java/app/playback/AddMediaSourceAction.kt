/*
 * Inserts a progressive media source into the player's queue just ahead of the first buffer-tagged
 * item, and jumps playback to it when the current item lies past that slot.
 */
package app.playback

import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import kotlinx.coroutines.CoroutineScope

class AddMediaSourceAction(
    private val player : PlayerWrapper,
    private val mediaSource: ProgressiveMediaSource
) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays 0 when no buffer-tagged item exists, so the source then goes first; items [A,
        // buffer] give index 1.
        var index = 0
        for(i in 0 until player.player.mediaItemCount){
            val media = player.player.getMediaItemAt(i)
            val tag = media.localConfiguration?.tag
            if(tag is PlayerTag && tag.isBufferMediaSource){
                index = i
                break
            }
        }
        player.logInfo("add media source:$index/${player.player.mediaItemCount}")
        player.player.addMediaSource(index, mediaSource)
        if (player.player.currentMediaItemIndex > index) {
            player.player.seekTo(index, 0)
        }
    }
}
