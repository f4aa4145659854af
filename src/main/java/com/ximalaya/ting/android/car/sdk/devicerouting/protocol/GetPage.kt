/*
 * Groups the getPage action name, its serializable payload and a handler typed to that payload;
 * the body and the handler both refer to the one ACTION constant.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class GetPage {

    @Serializable
    data class Body(val next: Boolean? = null) : IDeviceRoutingBody {

        override val action: String
            get() = ACTION
    }

    class Handler(
        sdkContext: SdkContext
    ) : BaseDeviceRoutingHandler<Body>(sdkContext) {

        /**
         * Returns the runtime Class for Body, because the generic parameter Body is erased at
         * runtime.
         */
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {

        }
    }

    companion object {
        const val ACTION = "getPage"
    }
}
