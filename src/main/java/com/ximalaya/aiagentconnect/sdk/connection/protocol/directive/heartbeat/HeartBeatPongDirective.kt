/*
 * Directive whose constructor presets namespace HeartBeat and name Pong, with a payload type that
 * has no fields.
 */
package com.ximalaya.aiagentconnect.sdk.connection.protocol.directive.heartbeat

import com.ximalaya.aiagentconnect.sdk.connection.protocol.Directive
import com.ximalaya.aiagentconnect.sdk.connection.protocol.directive.HeartbeatPongPayload

class HeartBeatPongDirective : Directive<HeartbeatPongPayload>() {

    init {
        namespace = "HeartBeat"
        name = "Pong"
    }
}
