/*
 * Carries the "playing" device-routing message. A serializable body holds optional playback state,
 * and a handler forwards each received packet of that body to the media session host's device
 * routing.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

class Playing {
    companion object {
        const val ACTION = "playing"
    }

    /**
     * Every field is nullable and defaults to null, so a message may carry any subset of playback
     * state.
     */
    @Serializable
    data class Body(
        val pause: Boolean? = null,
        val playingTrackId: Long? = null, // 播放的声音Id
        val albumId: Long? = null,
        val playSecs: Long? = null, // 当前播放声音已经播放的时间
        val speed: Float? = null,
        val order: String? = null,
        val mode: String? = null,
        val trackIds: List<PlayList.TrackIdHolder>? = null,
        val sourceFromType: Int? = null,
        val duration: Long? = null, // 当前正在播放的声音总时长
    ) :
        IDeviceRoutingBody {
        /**
         * Ties each body to the "playing" action constant.
         */
        override val action: String
            get() = ACTION
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        /**
         * Forwards the packet unchanged, without checking which fields are present.
         */
        override suspend fun handle(packet: Packet<Body>) {
            sdkContext.mediaSessionHost.deviceRouting.onPlaying(packet)
        }

    }
}
