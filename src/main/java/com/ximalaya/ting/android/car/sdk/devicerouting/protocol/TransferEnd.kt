/*
 * Defines the "transferEnd" device-routing message. Its body holds no data besides its fixed
 * action. Its handler hands each received packet to deviceRoutingManager.onTransferEnd.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class TransferEnd {
    companion object {
        const val ACTION = "transferEnd"
    }

    @Serializable
    class Body : IDeviceRoutingBody {
        /**
         * Without a backing field this is not serialized, so the body encodes with no fields.
         */
        override val action: String
            get() = ACTION
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {

        /**
         * Tells the base handler which body type this handler takes.
         */
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {
            deviceRoutingManager.onTransferEnd(packet)
        }
    }
}
