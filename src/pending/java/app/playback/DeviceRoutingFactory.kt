package app.playback

import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager
import com.ximalaya.ting.android.car.sdk.obfuscation.to

internal class DeviceRoutingFactory(
    private val host: to,
) : (() -> DeviceRoutingManager) {
    // Each call builds a new manager; no instance is cached.
    override fun invoke(): DeviceRoutingManager = DeviceRoutingManager(host.b)
}
