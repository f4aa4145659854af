/*
 * Declares the "reportInfo" device-routing message: its action name, a serializable Body with an
 * optional device name and identifier, and a Handler typed to Body whose handle is empty.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.protocol

import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import app.playback.SdkContext
import java.util.UUID

class ReportInfo {
    companion object {
        const val ACTION = "reportInfo"
    }

    class Handler(sdkContext: SdkContext) : BaseDeviceRoutingHandler<Body>(sdkContext) {
        override fun getBodyClassType(): Class<Body> {
            return Body::class.java
        }

        override suspend fun handle(packet: Packet<Body>) {}
    }

    /**
     * uuid defaults to a fresh random UUID whenever none is given, so two Bodies built with
     * defaults are not equal.
     */
    @kotlinx.serialization.Serializable
    data class Body(
        val deviceName: String? = null,
        val uuid: String? = UUID.randomUUID().toString()
    ) : IDeviceRoutingBody {

        override val action get() = ACTION
    }
}
