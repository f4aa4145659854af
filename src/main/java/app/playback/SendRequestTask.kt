/*
 * Forwards an action and its optional parameters to the player bridge's channel with notify set,
 * passing the receiver along for the reply.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback

internal class SendRequestTask(
    private val sdk: PlaybackSessionCallback,
    private val action: String,
    private val params: Bundle?,
    private val receiver: ResultReceiver?
) {
    suspend fun run() {
        sdk.playerBridge.channel.dispatch(action, params, notify = true, receiver = receiver)
    }
}
