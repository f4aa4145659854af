/*
 * Declares the "pong" device-routing message: its action name, a serializable Body with no fields
 * whose action property reports that name, and a Handler typed to Body.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import app.playback.SdkContext

class Pong {
    companion object {
        const val ACTION = "pong"
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        /**
         * Handling a pong does nothing, and the method returns at once.
         */
        override suspend fun handle(packet: Packet<Body>) {}
    }

    @kotlinx.serialization.Serializable
    class Body : IDeviceRoutingBody {
        override val action get() = ACTION
    }
}
