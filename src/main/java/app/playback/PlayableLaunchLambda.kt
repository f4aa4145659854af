/*
 * Reports playback state 3, unwraps an AI radio part to its track, and launches a
 * secondary-dispatcher job with the request's error code.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 回报播放状态 3，再为播放项（AI 电台分片取其 track）在二级调度器上启动处理。
 */
internal fun launchPlayable(player: PlayerWrapper, playable: PlayableItem?, request: GetPlayInfoResult) {
    player.reportPlaybackState(3)
    val track: PlayableItem? = if (playable is AiRadioPartInternal) {
        playable.track
    } else {
        playable
    }
    // A null item, or an AI part with no track, skips the launch, but state 3 is still reported.
    if (track != null) {
        val code = request.errorCode
        player.sdkContext.scope.launch(Dispatchers.secondary) {
            // A null error code is passed as an empty string.
            LaunchSecondaryJob(player.host, track, code.orEmpty())(this)
        }
    }
}
