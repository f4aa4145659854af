/*
 * Loads a track into the wrapped player and applies its per-track settings in one synchronous
 * pass. Local AI-radio parts get their TTS URL or an empty placeholder fed by a launched segment
 * receiver. Remote sources are recorded on playSource and played over https, optionally after a
 * TTS intro. Sound effect, prepare, speed, history and state updates follow.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.MediaItem
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlaySourceCoroutine(
    private val player: PlayerWrapper,
    private val mediaSource: MediaSourceInfo,
    private val playSource: PlaySource,
    private val options: PlayOptions?,
    private val targetConfig: Pair<Int, MediaSourceInfo?>?,
    private val trackItem: PlayableItem
) {
    fun run(scope: CoroutineScope) {
        player.host.flagsBus.addFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
        if (PlaySourceUtils.isLocalSource(mediaSource)) {
            // A local item that is not an AiRadioPartInternal matches neither branch, so no new
            // media source is set before prepare.
            if (trackItem is AiRadioPartInternal && !trackItem.ttsUrl.isNullOrBlank()) {
                player.logInfo("ai radio with tts url")
                val mediaItem = MediaItem.Builder()
                    .setUri(trackItem.ttsUrl)
                    .setTag(PlayerTag(playSource, isOfflineTTS = true))
                    .build()
                player.player.setMediaSource(player.exoPlayerHolder.createMediaSource(mediaItem))
            } else if (trackItem is AiRadioPartInternal) {
                player.logInfo("observing ai radio part's segment")
                val emptyMediaItem = MediaItem.Builder()
                    .setUri(Uri.EMPTY)
                    .setTag(PlayerTag(playSource, isBufferMediaSource = true))
                    .build()
                player.player.setMediaSource(player.exoPlayerHolder.createMediaSource(emptyMediaItem))
                scope.launch { trackItem.recvAiRadioSegment(player, playSource) }
            }
        } else {
            // Written only on the remote path; for local sources errorCodeValue keeps its earlier
            // value, which the checks below still read.
            playSource.session = options
            playSource.errorCodeValue = targetConfig?.first
            playSource.playbackState = mediaSource

            val uri = Uri.parse(mediaSource.url).run {
                val builder = buildUpon()
                if (scheme?.lowercase() == "http") {
                    val securedScheme = "https"
                    builder.scheme(securedScheme)
                }
                builder.build()
            }
            player.logDebug(PlayLogMessage(uri, player))
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .setTag(PlayerTag(playSource))
                .build()
            val source = player.exoPlayerHolder.createMediaSource(mediaItem)
            // The TTS source becomes the first window and the track the second;
            // pendingSecondWindowSeek is set instead of passing seekPositionMs as a start
            // position.
            if (trackItem is AiRadioPartInternal && !trackItem.ttsUrl.isNullOrBlank()) {
                player.logInfo("ai radio with track")
                val ttsMediaItem = MediaItem.Builder()
                    .setUri(trackItem.ttsUrl)
                    .setTag(PlayerTag(playSource, isOfflineTTS = true))
                    .build()
                val ttsSource = player.exoPlayerHolder.createMediaSource(ttsMediaItem)
                player.player.setMediaSource(ttsSource)
                player.player.addMediaSource(source)
                player.pendingSecondWindowSeek = true
            } else {
                player.player.setMediaSource(source, player.seekPositionMs)
            }
        }

        // 切歌的同时更新音效效果
        val soundEffectManager = player.trackPreloader
        // Null for models other than SmartApiTrack or AiRadioPartInternal and for errorCodeValue
        // 2, 3 or 4; otherwise the preloader's targetSoundEffect.
        val stId =
            when {
                playSource.model !is SmartApiTrack && playSource.model !is AiRadioPartInternal -> null
                playSource.errorCodeValue == 2 -> null
                playSource.errorCodeValue == 3 -> null
                playSource.errorCodeValue == 4 -> null
                else -> soundEffectManager.targetSoundEffect
            }
        SoundEffectManager.log("on new model, target:$stId, current:${soundEffectManager.targetSoundEffect}")
        // Launched in the SDK context's scope, not the scope passed to run.
        player.sdkContext.scope.launch { AutoSetSoundEffect(soundEffectManager, stId).autoSet() }

        player.player.prepare()
        // 专辑播放时优先使用该专辑单独保存的播放速度
        val canSetSpeed = playSource.canPlaylistSetSpeed && playSource.errorCodeValue !in setOf(2, 3, 4)
        // Pairs a speed with whether it is album-specific; 1.0f to false when speed is disallowed
        // or errorCodeValue is 2, 3 or 4.
        val spStats = if (canSetSpeed) {
            val albumSpeed =
                if (player.currentPlaySource?.playlistType == "vnd.android.cursor.item/album" && trackItem is SmartApiTrack) {
                    // For album 123 the key is album_specific_speed_123; the containsKey check
                    // turns a missing entry into null, so playbackSpeed paired with false is used.
                    val key = "album_specific_speed_" + trackItem.albumId
                    val preferences = player.sdkContext.mmkv
                    val speed = if (!preferences.containsKey(key)) null else preferences.decodeFloat(key)
                    speed?.let { it to true }
                } else null
            albumSpeed ?: (player.playbackSpeed to false)
        } else 1.0f to false
        player.applySpeedToPlayer(spStats)
        player.historyManager.onSourceChanged(trackItem, mediaSource)
        scope.launch(Dispatchers.secondary) { player.updatePlaybackState() }
    }
}
