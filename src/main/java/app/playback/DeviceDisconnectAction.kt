/*
 * Disconnects the device routing protocol of the SDK context's media session host, then sends an
 * empty success bundle to the receiver, if any.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

internal class DeviceDisconnectAction(
    private val owner: SdkContext,
    private val receiver: ResultReceiver?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val protocol = owner.mediaSessionHost.deviceRouting.protocol
        protocol.disconnect()
        receiver?.sendSuccess(successBundle(null))
    }
}
