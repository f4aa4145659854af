/*
 * Defines the "transferStart" device-routing message. Its body holds no data beyond its fixed
 * action. Its handler forwards each received packet to deviceRoutingManager.onTransferStart.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class TransferStart {
    companion object {
        const val ACTION = "transferStart"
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

        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {
            // The whole packet is forwarded unchanged, and this handler adds no logic of its own.
            deviceRoutingManager.onTransferStart(packet)
        }
    }
}
