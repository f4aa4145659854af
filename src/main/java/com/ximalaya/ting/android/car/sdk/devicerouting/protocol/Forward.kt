/*
 * Handles the forward device-routing action. Body carries an optional direction string, seconds
 * count and playing track id. The Handler hands each packet straight to the media session's device
 * routing.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class Forward {

    companion object {
        const val ACTION = "forward"
    }

    @Serializable
    data class Body(
        val direct: String? = null,
        val seconds: Int? = null,
        val playingTrackId: Long? = null,
    ) : IDeviceRoutingBody {
        /**
         * The action name this body reports is always "forward".
         */
        override val action: String get() = ACTION
    }


    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {
            // Unlike ChangeSkip, there is no body check here, so onForward also receives packets
            // whose body or fields are null.
            sdkContext.mediaSessionHost.deviceRouting.onForward(packet)
        }
    }
}
