/*
 * Collects audio segments from an AI radio part's cached segment flow and feeds them to the
 * player. A file segment is wrapped in a progressive media source tagged with that file holder as
 * online TTS and added on the secondary dispatcher. A track-switch segment stores the new track
 * id, resolves a fresh play url and appends that track. A track switch or play-end segment then
 * removes the first buffer-tagged placeholder. The collector cancels the scope it was given, which
 * recvAiRadioSegment sets to the collecting coroutine scope, so a failed url refresh ends the
 * whole collection.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ximalaya.ting.android.car.sdk.cache.AiRadioCache
import com.ximalaya.ting.android.car.sdk.obfuscation.FileDataSourceFactory
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.utils.secondary
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class SegmentCollector(
    private val player: PlayerWrapper,
    private val receiver: AiContextSession?,
    private val playSource: PlaySource,
    private val playable: PlayableItem,
    private val scope: CoroutineScope
) : FlowCollector<AudioSegment> {
    override suspend fun emit(value: AudioSegment) {
        PlayerWrapper.run {
            player.logInfo("on get segment:$value")
        }
        // Set for every segment, including ones that reach the empty else branch.
        receiver?.loading = true
        if (value is FileHolder) {
            player.logInfo("on get file:${value.file.name}")
            // The item's uri is Uri.EMPTY; the media data comes from the data source factory built
            // on this file holder.
            val dataFactory = FileDataSourceFactory(value)
            val factory = ProgressiveMediaSource.Factory(dataFactory)
            val item = MediaItem.Builder()
                .setTag(PlayerTag(playSource, onlineTTS = value))
                .setUri(Uri.EMPTY)
                .build()
            val source = factory.createMediaSource(item)
            // withContext suspends until the action's invoke returns, so file segments are handed
            // over one at a time in flow order.
            withContext(Dispatchers.secondary) {
                AddMediaSourceAction(player, source).invoke(this)
            }
            // Returning here means file segments never remove the buffer placeholder.
            return
        }

        val exoPlayer = player.player
        when (value) {
            is TrackSwitchSegment -> {
                (playable as AiRadioPartInternal).trackId = value.trackId
                val url = player.resolvePlayUrl(false)
                if (url.isNullOrBlank()) {
                    player.logError("track url refresh failed")
                    // cancel() only marks the scope as cancelled; ensureActive() then throws
                    // CancellationException, so this emit stops before it parses a blank url.
                    scope.cancel()
                    scope.ensureActive()
                }
                val parsed = Uri.parse(url)
                // Plain http track urls are switched to https
                val uri = parsed.buildUpon().run {
                    if (parsed.scheme?.lowercase(Locale.ROOT) == "http") {
                        scheme("https")
                    } else this
                }.build()
                player.logDebug(AiPartTrackUrlText(uri))
                val item = MediaItem.Builder()
                    .setUri(uri)
                    .setTag(PlayerTag(playSource))
                    .build()
                val source = player.exoPlayerHolder.createMediaSource(item)
                // addMediaSource appends the track at the end of the playlist, after any items
                // already queued.
                exoPlayer.addMediaSource(source)
                // The track is added before the placeholder is removed; its tag is not a buffer
                // tag, so the scan cannot pick it, and only one placeholder goes per segment.
                val index = findBufferIndex(exoPlayer)
                // -1 means no placeholder is queued, so there is nothing to remove.
                if (index < 0) return
                player.logInfo("remove buffer media source")
                exoPlayer.removeMediaItem(index)
            }
            is PlayEndSegment -> {
                // Play end only removes the placeholder and queues nothing new.
                val index = findBufferIndex(exoPlayer)
                if (index < 0) return
                player.logInfo("remove buffer media source")
                exoPlayer.removeMediaItem(index)
            }
            else -> Unit
        }
    }

    // Index of the first item tagged as buffer media source, or -1
    private fun findBufferIndex(exoPlayer: ExoPlayer): Int {
        // The scan runs from index 0, so the lowest matching index wins.
        for (i in 0 until exoPlayer.mediaItemCount) {
            val item = exoPlayer.getMediaItemAt(i)
            // Items without a local configuration, or whose tag is not a PlayerTag, are skipped.
            val tag = item.localConfiguration?.tag
            if (tag is PlayerTag && tag.isBufferMediaSource) {
                return i
            }
        }
        return -1
    }
}

/** Plays the part's cached segments as they become valid (PlaySourceCoroutine's buffer placeholder). */
internal suspend fun AiRadioPartInternal.recvAiRadioSegment(player: PlayerWrapper, playSource: PlaySource) = coroutineScope {
    // When the cache has nothing for this radio, episode and part ids, the safe calls yield null
    // and nothing is collected. A playlist that is not an AiContextSession gives a null receiver,
    // so no loading flag is set.
    AiRadioCache.getFileHoldersFlow(radioId, episodeId, id)?.validSegmentFlow
        ?.collect(SegmentCollector(player, playSource.playlist as? AiContextSession, playSource, this@recvAiRadioSegment, this))
}
