/*
 * Defines the pairSuccess device-routing message: a serializable body with optional main device,
 * switch mode and pair device name, and a handler that passes the whole packet to the media
 * session host's device routing. The handler reports Body as its class type so the base handler
 * can decode packets into it.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import kotlinx.serialization.Serializable

/**
 * 配对成功（pairSuccess）消息，收到后交给配对处理器
 */
class PairSuccess {
    @Serializable
    data class Body(val mainDevice: String? = null,
                    val switchMode: String? = null,
                    val pairDeviceName: String? = null
    ) : IDeviceRoutingBody {
        override val action: String
            get() = ACTION
    }

    class Handler(sdkContext: SdkContext)
        : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {

            val pairHandler = sdkContext.mediaSessionHost.deviceRouting
            pairHandler.onPairSuccess(packet)

        }
    }

    companion object{
        const val ACTION = "pairSuccess"

    }
}
