/*
 * Defines the ping device-routing message, whose body has no fields. Its handler supplies Body as
 * the class type for decoding and ignores the received packet.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

// Ping 消息，不携带任何字段
class Ping {
    @Serializable
    class Body : IDeviceRoutingBody {
        /**
         * The action is a getter with no backing field, so it is not written as a serialized
         * field.
         */
        override val action: String
            get() = ACTION

    }

    class Handler(sdkContext: SdkContext)
        : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {
            // 收到 Ping 后不做任何处理
        }
    }


    companion object {
        const val ACTION = "ping"

    }
}
