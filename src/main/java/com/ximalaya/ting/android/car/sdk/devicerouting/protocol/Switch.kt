/*
 * Declares the "switch" device-routing message: its action name, a Body with an optional direct
 * value, and a Handler that forwards each received packet to the SDK's device-routing component.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import app.playback.SdkContext

class Switch {
    companion object {
        const val ACTION = "switch"
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {
            // The whole packet is passed on, not just its body, and direct is null when the sender
            // leaves it out.
            sdkContext.mediaSessionHost.deviceRouting.onSwitch(packet)
        }
    }

    @kotlinx.serialization.Serializable
    data class Body(val direct: String? = null) : IDeviceRoutingBody {
        override val action get() = ACTION
    }
}
