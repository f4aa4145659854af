/*
 * Suspends until the routing manager's protocol finishes its connect call.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager

internal class DeviceRoutingConnectTask(private val manager: DeviceRoutingManager) {
    suspend fun run() {
        manager.protocol.connect()
    }
}
