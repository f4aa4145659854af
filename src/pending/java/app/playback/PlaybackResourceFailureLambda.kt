package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports state 3, starts track-error handling asynchronously, then reports error -5 without
 * waiting for that handling.
 */
internal fun playbackResourceFailure(player: PlayerWrapper, playable: PlayableItem?) {
    player.reportPlaybackState(3)
    val tracker = player.tracker
    tracker.owner.scope.launch(Dispatchers.secondary) {
        tracker.handleTrackError()
    }
    player.reportError(SdkError(-5, "获取播放资源失败", 12))
}
