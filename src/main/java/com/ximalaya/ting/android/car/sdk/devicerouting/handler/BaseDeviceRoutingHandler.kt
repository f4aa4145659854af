/*
 * Base class for handlers that take a packet whose body is raw JSON, decode that body into the
 * subclass's body type, and pass a typed packet on to handle. Subclasses name that type through
 * getBodyClassType, and deviceRoutingManager is read from sdkContext again on each access.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.handler

import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.devicerouting.DeviceRoutingManager
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

abstract class BaseDeviceRoutingHandler<T : IDeviceRoutingBody>(
    val sdkContext: SdkContext
) {

    fun eLog(msg: String) {
        XSDKLog.e("BaseDeviceRoutingHandler", msg)
    }

    val deviceRoutingManager: DeviceRoutingManager
        get() = sdkContext.mediaSessionHost.deviceRouting

    abstract fun getBodyClassType() : Class<T>

    abstract suspend fun handle(packet: Packet<T>)
    suspend fun handleRawPacket(packet: Packet<JsonObject>) {
        var body : T?= null
        try {
            // a body that is missing or not of the expected type is passed on as null
            body = packet.body?.let {
                @Suppress("UNCHECKED_CAST")
                XJson.json.decodeFromJsonElement(serializer(getBodyClassType()), it) as? T
            }
        } catch (e: Exception) {
            // A decoding exception is only logged, so body stays null and handle is still called
            // below.
            eLog("parse body fail:${e.stackTraceToString()}")
        }
        // The namespace, action and sessionKey carry over unchanged, so handle must cope with a
        // null body.
        handle(Packet(packet.namespace, packet.action, packet.sessionKey, body))
    }
}
