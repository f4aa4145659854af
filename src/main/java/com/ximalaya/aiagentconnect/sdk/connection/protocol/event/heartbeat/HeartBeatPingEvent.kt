/*
 * Event preset to namespace HeartBeat and name Ping; its messageId and timestamp come from Event
 * construction.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol.event.heartbeat

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Event
import com.ximalaya.aiagentconnect.sdk.connection.protocol.event.system.HeartbeatPingPayload

class HeartBeatPingEvent : Event<HeartbeatPingPayload>() {

    init {
        namespace = "HeartBeat"
        name = "Ping"
    }
}
