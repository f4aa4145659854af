/*
 * A function object that builds a new DeviceRoutingManager from the host's SDK context each time
 * it is invoked.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

class DeviceRoutingFactory(
    private val host: PlayerHost,
) : (() -> DeviceRoutingManager) {
    override fun invoke(): DeviceRoutingManager = DeviceRoutingManager(host.sdkContext)
}
