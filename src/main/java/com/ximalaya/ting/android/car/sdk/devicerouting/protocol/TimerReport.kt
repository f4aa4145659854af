/*
 * Defines the "timerReport" device-routing message and its handler. The body carries an optional
 * playing track id, played seconds, pause flag and album id. The handler gives
 * BaseDeviceRoutingHandler the Body class as its body type.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class TimerReport {
    companion object {
        const val ACTION = "timerReport"
    }

    @Serializable
    data class Body(
        val playingTrackId: Long? = null,
        val playSecs: Long? = null,
        val pause: Boolean? = null,
        val albumId: Long? = null,
    ) : IDeviceRoutingBody {
        /**
         * A getter with no backing field is not serialized, and it always yields ACTION.
         */
        override val action: String
            get() = ACTION
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {

        }
    }
}
