/*
 * Defines the playingList routing message: a serializable body holding the playing track id and a
 * list of wrapped track ids, plus a handler that hands each received packet of that body to the
 * media session host's device routing through onPlaylist.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable
import app.playback.SdkContext

class PlayList {

    companion object {

        const val ACTION = "playingList"
    }

    @Serializable
    data class Body(
        val playingTrackId: Long? = null,
        val trackIds: List<TrackIdHolder>? = null
    ) : IDeviceRoutingBody {

        /**
         * Each body reports the shared playingList action string.
         */
        override val action: String get() = ACTION
    }

    @Serializable
    data class TrackIdHolder(val id: Long? = null)

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {

        override fun getBodyClassType(): Class<Body> = Body::class.java

        override suspend fun handle(packet: Packet<Body>) {

            sdkContext.mediaSessionHost.deviceRouting.onPlaylist(packet)
        }
    }
}
