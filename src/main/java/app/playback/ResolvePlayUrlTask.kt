/*
 * Picks the play options for a model and hands control to one of four paths: failure reporting,
 * the pay flow, a direct resource fetch, or PlaySourceCoroutine. Play info is fetched remotely for
 * an AiRadioPartInternal built from a track id, and for a SmartApiTrack without play info or with
 * spatial audio declared. Every other model uses its own urlCollection. Each hand-off runs on the
 * secondary dispatcher and ends run.
 */
package app.playback

import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.SpatialConfig
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 解析播放 URL
 *
 * 必要时先请求播放信息，再切换到 secondary 调度器处理解析结果。
 */
internal class ResolvePlayUrlTask(
    private val holder: PlaySource,
    private val player: PlayerWrapper,
    private val callingFromSetQuality: Boolean,
) {
    suspend fun run() {
        val playModel = holder.model
        val playerWrapper = playModel
        val isAiRadioInternalWithTrackId = playerWrapper is AiRadioPartInternal && playerWrapper.trackId != null && playerWrapper.initWithTrackId

        var resolvedPlayOptions: PlayOptions? = null
        var needsRemoteCall = true

        if (!isAiRadioInternalWithTrackId) {
            // For example, a SmartApiTrack with playInfo set and spatialDeclared false skips the
            // request and uses urlCollection.
            needsRemoteCall = if (playerWrapper is SmartApiTrack) {
                playerWrapper.playInfo == null || playerWrapper.spatialDeclared == true
            } else {
                false
            }
            if (!needsRemoteCall) {
                resolvedPlayOptions = playerWrapper.urlCollection
            }
        }

        if (needsRemoteCall) {
            playerWrapper.dataId
            val playInfoResult = try {
                this.player.loadPlayInfo()
            } catch (e: Exception) {
                // A thrown exception is treated like a FAILED result, so it reaches the failure
                // branch below.
                GetPlayInfoResult(PlayInfoStatus.FAILED)
            }
            val playInfoCode = playInfoResult.code
            // SUCCESS goes on, NEED_PAY asks to buy, anything else fails
            if (playInfoCode != PlayInfoStatus.NEED_PAY) {
                if (playInfoCode != PlayInfoStatus.SUCCESS) {
                    this.player.logInfo("get play info failed")
                    withContext(Dispatchers.secondary.immediate) {
                        playbackResourceFailure(this@ResolvePlayUrlTask.player, playModel)
                    }
                    return
                }
                this.player.logInfo("get play info success")
                resolvedPlayOptions = playInfoResult.playInfo?.playSource
            } else {
                this.player.logInfo("need pay")
                withContext(Dispatchers.secondary.immediate) {
                    // The whole result goes to launchPlayable, and nothing after this point runs.
                    launchPlayable(this@ResolvePlayUrlTask.player, playModel, playInfoResult)
                }
                return
            }
        }

        val fallbackPlayOptions = resolvedPlayOptions
        // The options can still be null here when play info succeeded without a playInfo, and the
        // second element of the returned pair is the chosen source.
        val availableSource = this.player.audioFormatResolver.selectQuality(fallbackPlayOptions)
        val resolvedSourceInfo = availableSource?.second
        // An AiRadioPartInternal never takes the direct resourceFetch path, even when its resolved
        // source is empty.
        val usable = playerWrapper !is AiRadioPartInternal && PlaySourceUtils.isEmpty(resolvedSourceInfo)
        // When this is true, ResourceFetchCoroutine takes over and both the spatial event and
        // PlaySourceCoroutine are skipped.
        if (usable) {
            withContext(Dispatchers.secondary.immediate) {
                ResourceFetchCoroutine(this@ResolvePlayUrlTask.player, playModel).run()
            }
            return
        }

        // 声明了空间音频且各空间音频地址均为空时，向应用端发送空间音频未授权事件
        (playerWrapper as? SmartApiTrack)?.let { track ->
            if (track.spatialDeclared == true) {
                (fallbackPlayOptions)?.let { playOptions ->
                    val validSpatialUrls = PlaySourceUtils.isEmpty(playOptions.option2) &&
                            PlaySourceUtils.isEmpty(playOptions.option3) &&
                            PlaySourceUtils.isEmpty(playOptions.option4)
                    if (validSpatialUrls && SpatialConfig.hasSupportedSpatial()) {
                        // The available qualities are computed once from the qualityMap keys and
                        // then cached on the options for later calls.
                        val unauthorizedBundle = bundleOf(
                            "quality" to this.player.audioFormatResolver.expectedQuality,
                            "available_qualities" to (playOptions.availableQualities ?: playOptions.qualityMap().keys.toIntArray().also { playOptions.availableQualities = it }),
                            "calling_from_set_quality" to callingFromSetQuality,
                            "xm_data" to track.convertToMediaItem(),
                        )
                        // Sending the event doesn't stop playback, because control still falls
                        // through to PlaySourceCoroutine.
                        this.player.host.sessionCallback.sessionHookWrapper.sendSessionEvent("spatial_unauthorized", unauthorizedBundle)
                    }
                }
            }
        }

        withContext(Dispatchers.secondary.immediate) {
            // A missing chosen source falls back to MediaSourceInfo.LOCAL, and the coroutine
            // receives this withContext block's scope.
            PlaySourceCoroutine(this@ResolvePlayUrlTask.player, resolvedSourceInfo ?: MediaSourceInfo.LOCAL, holder, fallbackPlayOptions, availableSource, playerWrapper).run(this)
        }
    }
}
