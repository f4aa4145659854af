/*
 * Connects a device through the routing protocol held by the SDK context and reports the outcome
 * to an optional ResultReceiver. connect suspends while the protocol connects, and nothing is sent
 * when the receiver is null.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

internal class DeviceConnectTask(
    private val controller: SdkContext,
    private val deviceId: String,
    private val receiver: ResultReceiver?
) {
    suspend fun connect() {
        val protocol = controller.mediaSessionHost.deviceRouting.protocol
        val result = protocol.connect(deviceId)
        // A null result or a null success flag falls to else and sends error -3, while false sends
        // -2 carrying the remote code and message.
        when (result?.success) {
            true -> receiver?.let { it.sendSuccess(successBundle(null)) }
            false -> receiver?.let {
                val errorBundle = errorBundle(
                    -2,
                    "protocol error",
                    remoteSubErrorCode = result.code?.toString(),
                    remoteSubErrorMessage = result.msg
                )
                it.sendError(errorBundle)
            }
            else -> receiver?.let { it.sendError(errorBundle(-3, "local params check failed")) }
        }
    }
}
