/*
 * Reports failure code 104001 and a fixed message to the given callback.
 */
package app.playback

internal class ChannelEmptyFailTask(private val callback: FailureCallback) {
    suspend fun run() {
        callback.onFail(104001, "channel不能为空")
    }
}
