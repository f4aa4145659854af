package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports state 3, refreshes the session asynchronously, then reports error -5 without
 * waiting for that refresh.
 */
internal fun playbackResourceFailure(player: PlayerWrapper, playable: PlayableItem?) {
    player.reportPlaybackState(3)
    player.sdkContext.scope.launch(Dispatchers.secondary) {
        player.host.sessionCallback.requestRefreshForced()
    }
    player.reportError(SdkError(-5, "获取播放资源失败"))
}
