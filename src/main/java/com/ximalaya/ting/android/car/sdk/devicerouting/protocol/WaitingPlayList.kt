/*
 * Defines the "waitingPlayList" device-routing message. It has a serializable body that carries an
 * optional list of track ID holders. Its handler deserializes incoming packets into that body and
 * passes each packet on to the media session host's device routing.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class WaitingPlayList {

    @Serializable
    data class Body(
        val trackIds: List<PlayList.TrackIdHolder>? = null,
    ) : IDeviceRoutingBody {
        /**
         * Returns the same literal as ACTION, so the two must be kept in step when renaming the
         * action.
         */
        override val action: String get() = "waitingPlayList"
    }

    companion object {
        const val ACTION = "waitingPlayList"
    }

    class Handler(
        sdkContext: SdkContext,
    ) : BaseDeviceRoutingHandler<Body>(sdkContext) {

        override fun getBodyClassType() = Body::class.java

        override suspend fun handle(packet: Packet<Body>) {
            sdkContext.mediaSessionHost.deviceRouting.onWaitingPlaylist(packet)
        }
    }

}
