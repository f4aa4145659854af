package app.playback

import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.SpatialConfig
import com.ximalaya.ting.android.car.sdk.utils.getSecondary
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
        // An AiRadioPartInternal built from a track id always takes the remote call, and its local
        // urlCollection is never read.
        val isAiRadioInternalWithTrackId = playerWrapper is AiRadioPartInternal && playerWrapper.trackId != null && playerWrapper.initWithTrackId

        var resolvedPlayOptions: PlayOptions? = null
        var needsRemoteCall = true

        if (!isAiRadioInternalWithTrackId) {
            // A SmartApiTrack is re-requested when it has no playInfo or declares spatial audio;
            // any other model uses its own urlCollection.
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
                // Any exception from loadPlayInfo becomes a FAILED result, so it takes the failure
                // path below instead of escaping run.
                PlayInfoResult(PlayInfoStatus.FAILED)
            }
            val playInfoCode = playInfoResult.code
            // 状态序号 0 为成功，3 为需要付费，其余视为失败
            if (playInfoCode.ordinal != 3) {
                if (playInfoCode.ordinal != 0) {
                    this.player.logInfo("get play info failed")
                    // The failure is reported on the secondary dispatcher, and no source is
                    // resolved.
                    withContext(getSecondary(Dispatchers).immediate) {
                        playbackResourceFailure(this@ResolvePlayUrlTask.player, playModel)
                    }
                    return
                }
                this.player.logInfo("get play info success")
                resolvedPlayOptions = playInfoResult.playInfo?.playSource
            } else {
                this.player.logInfo("need pay")
                withContext(getSecondary(Dispatchers).immediate) {
                    // The payment-required case passes the whole result to launchPlayable and
                    // stops before source resolution.
                    launchPlayable(this@ResolvePlayUrlTask.player, playModel, playInfoResult)
                }
                return
            }
        }

        val fallbackPlayOptions = resolvedPlayOptions
        val availableSource = this.player.audioFormatResolver.resolve(fallbackPlayOptions)
        val resolvedSourceInfo = availableSource?.second
        // An AiRadioPartInternal never takes the direct resourceFetch path, even when its resolved
        // source is valid.
        val usable = playerWrapper !is AiRadioPartInternal && PlaySourceUtils.isValid(resolvedSourceInfo)
        if (usable) {
            withContext(getSecondary(Dispatchers).immediate) {
                resourceFetch(this@ResolvePlayUrlTask.player, playModel)
            }
            return
        }

        // 声明了空间音频且各地址均有效时，向应用端发送空间音频未授权事件
        (playerWrapper as? SmartApiTrack)?.let { track ->
            if (track.spatialDeclared == true) {
                (fallbackPlayOptions)?.let { playOptions ->
                    val validSpatialUrls = PlaySourceUtils.isValid(playOptions.primaryUrl) &&
                            PlaySourceUtils.isValid(playOptions.secondaryUrl) &&
                            PlaySourceUtils.isValid(playOptions.tertiaryUrl)
                    if (validSpatialUrls && SpatialConfig.hasSupportedSpatial()) {
                        val unauthorizedBundle = bundleOf(
                            "quality" to this.player.audioFormatResolver.currentQuality(),
                            "available_qualities" to (playOptions.availableQualities ?: playOptions.qualityMap().keys.toIntArray().also { playOptions.availableQualities = it }),
                            "calling_from_set_quality" to callingFromSetQuality,
                            "xm_data" to track.convertToMediaItem(),
                        )
                        this.player.host.sessionController.getSessionHookWrapper().sendSessionEvent("spatial_unauthorized", unauthorizedBundle)
                    }
                }
            }
        }

        // Reached whenever no usable source was found; the source info and options passed here may
        // be null.
        withContext(getSecondary(Dispatchers).immediate) {
            playSourceCoroutine(this@ResolvePlayUrlTask.player, resolvedSourceInfo, holder, fallbackPlayOptions, availableSource, playerWrapper)
        }
    }
}
