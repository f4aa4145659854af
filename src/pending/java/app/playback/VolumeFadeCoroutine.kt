/*
 * Fades the player's volume linearly from 0 to 1 in stepSize + 1 steps, waiting duration /
 * stepSize milliseconds after each step.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayingStateListener
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import kotlinx.coroutines.delay

/**
 * 平滑渐变音量
 *
 * @param duration 渐变音量时间
 * @param stepSize 修改音量间隔次数，表示进行[stepSize+1]次音量进行修改
 */
class VolumeFadeCoroutine(
    private val player: PlayingStateListener,
    private val duration: Long,
    private val stepSize: Int,
    ) {
    suspend fun run() {
        XSDKLog.i("PlayerVolumeChange", "时间间隔：$duration，间隔次数：$stepSize")
        player.player.volume = 0f
        val from = 0f
        val to = 1f
        for (index in 0..stepSize) {
            // Example: stepSize 4 gives volumes 0, 0.25, 0.5, 0.75 and 1; with duration 1000 each
            // wait is 250 ms, about 1250 ms in all.
            player.player.volume = index.toFloat().div(stepSize).run { (to - from) * this + from }
            // stepSize must be positive, because zero makes this Long division throw
            // ArithmeticException.
            delay(duration / stepSize)
            XSDKLog.i("PlayerVolumeChange", "第$index 次 当前音量：${player.player.volume}")
        }
    }
}
