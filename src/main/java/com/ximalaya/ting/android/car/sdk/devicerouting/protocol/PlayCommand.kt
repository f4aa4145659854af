/*
 * Defines the device-routing play command: a serializable Body whose fields are all optional,
 * tagged with the ACTION string, and a Handler for packets carrying that body, whose handle
 * returns without reading any field.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import app.playback.SdkContext
import kotlinx.serialization.Serializable

class PlayCommand {

    companion object {
        /**
         * Body.action returns this value, so every Body reports the same action.
         */
        const val ACTION = "playCommand"
    }

    /**
     * Each field defaults to null, so a Body may carry any subset of play settings.
     */
    @Serializable
    data class Body(
        val pause: Boolean? = null,
        val playingTrackId: Long? = null,
        val playSecs: Long? = null,
        val speed: Float? = null,
        val order: String? = null,
        val mode: String? = null,
        val skip: Boolean? = null,
    ) : IDeviceRoutingBody {
        override val action: String
            get() = ACTION
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        // Incoming play commands are accepted without further action.
        override suspend fun handle(packet: Packet<Body>) {
            return Unit
        }

        override fun getBodyClassType(): Class<Body> {
            // Supplies the concrete Body class matching the handler's generic type.
            return Body::class.java
        }
    }
}
