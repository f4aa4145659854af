/*
 * Handles the changeSkip device-routing action. A serializable Body carries an optional album id
 * and optional head and tail skip lengths. The Handler passes each packet that has a body on to
 * the media session's device routing.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

/**
 * 设置头尾跳过时长
 */
class ChangeSkip {

    companion object {
        const val ACTION = "changeSkip"
        const val ACTION1 = "skipHeaderTail"
    }

    @Serializable
    data class Body(
        val albumId: Long? = null,
        val headSkip: Long? = null,
        val tailSkip: Long? = null
    ) : IDeviceRoutingBody {
        /**
         * Always reports ACTION, never ACTION1, as this body's action name.
         */
        override val action: String get() = ACTION
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {
            // A packet without a body is dropped silently, so onChangeSkip never gets a null body,
            // though every field inside it may still be null.
            if (packet.body == null) return

            sdkContext.mediaSessionHost.deviceRouting.onChangeSkip(packet)
        }
    }
}
